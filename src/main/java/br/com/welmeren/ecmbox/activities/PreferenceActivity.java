/*
 * Shows the app's settings screen and keeps each setting's summary in step with its stored value.
 * onCreate loads the preference layout, reads the current values into the summaries and registers
 * this activity as a listener on the default shared preferences. Each later change runs
 * onSharedPreferenceChanged. A new server address must match an http or https pattern, or it is
 * put back to the last accepted one held in server. Accepted values are copied into the static
 * SessionData and Constants so the rest of the app reads them.
 */
package br.com.welmeren.ecmbox.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.session.SessionData;
import br.com.welmeren.ecmbox.utils.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe Activity com a tela de preferências para que o usuário possar informar
 * a URL do servidor e alterar os dados de preferência.
 */
public class PreferenceActivity extends PreferenceBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private EditTextPreference	editServidor;					// Campo para informar o endereço HTTP
																// (IP:PORTA).
	private ListPreference		listImageQuality;				// Campo para selecionar a quantidade de
																// qualidade de imagem.
	private CheckBoxPreference	checkPreferences;				// Campo para alterar o status de visualização
																// de documentos favoritos primeiro.
	private ListPreference		listCachePost;					// Campo para selecionar o tempo de cache mobile.
	/**
	 * Last accepted server URL; written back into the field and its summary whenever a new entry
	 * fails the pattern check.
	 */
	private String				server;							// Variável com a URL do servidor.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitleColor(getResources().getColor(R.color.white));
		addPreferencesFromResource(R.xml.preferences);
		getSupportActionBar().setTitle(R.string.preferences);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// From here on, every committed change to any of these preferences calls
		// onSharedPreferenceChanged on this instance.
		prefs.registerOnSharedPreferenceChangeListener(this);

		// Inicia a nova opção de Endereço do servidor.
		editServidor = (EditTextPreference) findPreference("pref_server");
		editServidor.setSummary(editServidor.getText());
		// Seeds the last accepted value with the stored one, so an invalid first edit can still be
		// rolled back.
		server = editServidor.getText();

		// Inicia a nova opção de Qualidade de imagem.
		listImageQuality = (ListPreference) findPreference("pref_imageQuality");
		listImageQuality.setSummary(listImageQuality.getEntry());

		// Inicia a opção de Tempo em cache (pode não existir na tela).
		listCachePost = (ListPreference) findPreference("pref_cachePost");

		// Inicia a nova opção de Preferência de Visualizações.
		checkPreferences = (CheckBoxPreference) findPreference("pref_favorites");
		if (checkPreferences.isChecked()) {
			checkPreferences.setSummary(R.string.preferencesFavoritesON);
		} else {
			checkPreferences.setSummary(R.string.preferencesFavoritesOFF);
		}
	}

	/**
	 * Método chamado automanticamente ao alterar algum campo de preferências.
	 * Subistitui o campo anterior com a nova informação.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("pref_server")) { // Servidor
			String input = editServidor.getText().toLowerCase();
			Pattern pattern = Pattern.compile("http[s]?:\\/\\/[\\w\\.-]+?(:\\d+)?");
			Matcher m = pattern.matcher(input);
			boolean found = false;

			if (m.matches()) {
				found = true;
			}

			if (!found) {
				Toast.makeText(getApplicationContext(), R.string.error_config_servername, Toast.LENGTH_SHORT).show();
				editServidor.setSummary(server);
				// setText also persists the old value, so the stored preference is reverted, not
				// just the summary.
				editServidor.setText(server);
				return;
			}
			// SessionData gets the stored string as saved, not the lowercased input; the default
			// is used only when the key is absent.
			SessionData.setServerUrl(prefs.getString("pref_server", "http://demo.example:8080"));
			editServidor.setSummary(input.trim());
			server = input.trim();
		}
		if (key.equals("pref_imageQuality")) { // Qualidade de imagem.
			// Stored in a static, so later readers anywhere in the app see the new quality; the
			// summary shows the entry label rather than the stored code.
			Constants.IMAGE_QUALITY = prefs.getString("pref_imageQuality", "M");
			listImageQuality.setSummary(listImageQuality.getEntry());
		}
		if (key.equals("pref_cachePost")) { // Tempo em cache
			// The stored entry value is parsed as a number, e.g. "5" becomes 5L; non-numeric text
			// would throw NumberFormatException.
			Constants.CACHE_TIME = Long.parseLong(prefs.getString("pref_cachePost", "5"));
			if (listCachePost != null) {
				listCachePost.setSummary(listCachePost.getEntry());
			}
		}
		if (key.equals("pref_favorites")) { // Favoritos
			// Reads the saved boolean rather than the checkbox; true is used only if the key was
			// never written.
			Boolean isFavorites = prefs.getBoolean("pref_favorites", true);
			if (isFavorites) {
				checkPreferences.setSummary(R.string.preferencesFavoritesON);
			} else {
				checkPreferences.setSummary(R.string.preferencesFavoritesOFF);
			}
		}
	}

}
