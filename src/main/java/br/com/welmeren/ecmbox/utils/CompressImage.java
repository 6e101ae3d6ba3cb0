package br.com.welmeren.ecmbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Rewrites an image file in place as a JPEG, rotated according to its EXIF orientation and
 * compressed at the quality chosen in the preferences.
 */
public class CompressImage {

	private File imageFile;
	private Context context;

	public CompressImage(File imageFile, Context context) {
		this.imageFile = imageFile;
		this.context = context;
	}

	/**
	 * Any Throwable, including OutOfMemoryError while decoding, makes this return the original
	 * File object.
	 */
	public File compressAndRotate() {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();

			// Recupera em forma de byte array nossa imagem
			opts.inDither = true;
			// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha. A 3000x4000 photo
			// decodes to about 24 MB instead of 48 MB.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			byte[] imageByte = Utils.getFileBytesArray(imageFile);

			Bitmap myImage = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, opts);
			imageByte = null;

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			Matrix matrix = new Matrix();
			// keep the original scale
			matrix.postScale(1, 1);

			// Recupera o angulo de rotacao relativo da foto
			verifyEXIF(matrix);
			// Applies the rotation from verifyEXIF. The filter flag smooths the result.
			myImage = Bitmap.createBitmap(myImage, 0, 0, myImage.getWidth(), myImage.getHeight(), matrix, true);

			// Aplica a qualidade que o usuario definiu
			String quality = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_imageQuality", "M");

			// "A" gives quality 100 and "M" (the default) gives 50. Any other value gives 25.
			if (quality.equals("A"))
				myImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			else if (quality.equals("M"))
				myImage.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			else
				myImage.compress(Bitmap.CompressFormat.JPEG, 25, bos);

			bos.flush();
			bos.close();

			byte[] bmpData = bos.toByteArray();
			// The path is kept so the new file is written at the same location as the old one.
			String pathReturn = imageFile.getAbsolutePath();

			// cria um novo com a imagem desejada, ao lado do anterior
			File file = new File(pathReturn);
			File temp = new File(pathReturn + ".tmp");
			FileOutputStream out = new FileOutputStream(temp);
			out.write(bmpData);
			out.close();

			// deleta o anterior so depois que o novo foi gravado, e poe o novo no lugar
			if (imageFile.exists())
				imageFile.delete();
			temp.renameTo(file);

			// retorna o novo arquivo resultante do processo
			return file;
		} catch (Throwable ex) {
			// em qualquer excessao sera considerada a imagem original
			Log.e("CompressImage", "CompressImage: Falha no processo de rotação da imagem do profile para upload - " + ex.getMessage());

			// retorna a imagem sem tratamentos
			return imageFile;
		}
	}

	/**
	 * Only 90, 180 and 270 degree orientations change the matrix. Normal or flipped orientations,
	 * and EXIF that cannot be read, leave it unchanged.
	 */
	public void verifyEXIF(Matrix matrix) {
		try {
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				// -90 is the same turn as a clockwise 270.
				matrix.postRotate(-90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			}
		} catch (Exception e) {

		}
	}
}
