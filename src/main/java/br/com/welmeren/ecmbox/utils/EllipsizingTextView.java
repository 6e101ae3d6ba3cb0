/*
 * Has only the XML-inflation constructor. END truncation is set after the attributes load, so it
 * wins over any ellipsize set in the layout.
 */
package br.com.welmeren.ecmbox.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that ends its last line with "…" when its lines are limited (setMaxLines).
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
