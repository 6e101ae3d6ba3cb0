/*
 * Fetches a workflow process form as HTML from the ECM server, shows it in a WebView, and later
 * hands the filled-in form back to a ProcessMovementFragment. onActivityCreated starts the
 * background fetch. backgroundMethod builds a sign-on URL carrying the token, GETs it and stores
 * the body in html. onEndBackgroundRun then loads that HTML, while onBackGroundMethodException
 * loads a centred message page instead. submitForm points the page's first form at the
 * htmlextractor path and submits it; when that page finishes, the WebViewClient sends its body
 * through the HTMLOUT bridge to MyJavaScriptInterface, which passes it to the stored fragment and
 * goes back. submitForm relies on onCreateView having built the WebView.
 */
package br.com.welmeren.ecmbox.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import br.com.melratro.technology.webdesk.dm.ws.WorkflowProcessDto;
import br.com.melratro.technology.webdesk.workflow.ws.ProcessDefinitionVersionDto;
import br.com.welmeren.ecmbox.R;
import br.com.welmeren.ecmbox.base.TokenManager;
import br.com.welmeren.ecmbox.enums.RequestOrigin;
import br.com.welmeren.ecmbox.exception.ECMException;
import br.com.welmeren.ecmbox.exception.TokenExpiredException;
import br.com.welmeren.ecmbox.session.SessionData;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ProcessFormFragment extends BaseSherlockFragment {

    /**
     * Code of the only background job, the form fetch; backgroundMethod and onEndBackgroundRun act
     * only when given it.
     */
    private static final int ACTION_SUBMIT_WEBVIEW = 0;
    private WebView webView;
    /**
     * Body of a 200 response, decoded as ISO-8859-1; it stays null after any other status, and
     * onEndBackgroundRun loads it only when non-empty.
     */
    private String html;
    private TextView emptyForm;
    private WorkflowProcessDto workflowProcessDto;
    private ProcessDefinitionVersionDto processDefinitionVersionDto;
    /**
     * Receiver of the extracted form HTML; submitForm sets it before the submit whose result page
     * leads to the bridge call that reads it.
     */
    private ProcessMovementFragment fragment;
    private HttpResponse response;
    private SherlockFragmentActivity activity;
    private RequestOrigin requestOrigin;

    /**
     * No-argument constructor for when the framework recreates the fragment; the fields are then
     * filled only from the arguments in onCreate.
     */
    public ProcessFormFragment() {
    }

    /** The values are also kept in the arguments, from which onCreate reads them. */
    public ProcessFormFragment(ProcessDefinitionVersionDto processDefinitionVersionDto, WorkflowProcessDto workflowProcessDto, RequestOrigin requestOrigin) {
        this.processDefinitionVersionDto = processDefinitionVersionDto;
        this.workflowProcessDto = workflowProcessDto;
        this.requestOrigin = requestOrigin;
        Bundle args = new Bundle();
        args.putSerializable("processDefinitionVersionDto", processDefinitionVersionDto);
        args.putSerializable("workflowProcessDto", workflowProcessDto);
        args.putSerializable("requestOrigin", requestOrigin);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getSherlockActivity();
        // Overwrites the constructor-set fields with the same values from the arguments, so both
        // creation paths end in the same state.
        processDefinitionVersionDto = (ProcessDefinitionVersionDto) getArguments().getSerializable("processDefinitionVersionDto");
        workflowProcessDto = (WorkflowProcessDto) getArguments().getSerializable("workflowProcessDto");
        requestOrigin = (RequestOrigin) getArguments().getSerializable("requestOrigin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.process_form_fragment, container, false);
        this.emptyForm = (TextView) v.findViewById(R.id.emptyForm);
        this.webView = (WebView) v.findViewById(R.id.webview);
        // Watches page loads so the extractor result can be read back once the submitted form's
        // response has loaded.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a page whose URL contains the htmlextractor path triggers extraction; that
                // page is reached only through submitForm, so ordinary form loads pass through
                // untouched.
                if (webView.getUrl() != null) {
                    if (webView.getUrl().contains("/webdesk/htmlextractor")) {
                        // Runs script in the page that hands the body's inner HTML to the Java
                        // object registered as HTMLOUT, which is
                        // MyJavaScriptInterface.processHTML.
                        webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerHTML);");
                    }
                }
                super.onPageFinished(view, url);
            }

        });
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript: URLs loaded by submitForm and onPageFinished
        // to run.
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The name HTMLOUT must match window.HTMLOUT in the script run by onPageFinished, or the
        // call finds no object.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fetch starts here, after the view exists, so onEndBackgroundRun and the error
        // handler have a WebView to load into.
        showProgressBar();
        runBackground(activity.getString(R.string.accessingECM), true, true, ACTION_SUBMIT_WEBVIEW);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void backgroundMethod(final int action) throws TokenExpiredException, ECMException, Exception {
        // Every URL goes through the ExternalLogin sign-on path, with josso_back_to naming the
        // webdesk card page. With a workflowProcessDto it opens that instance and movement.
        // Without one it opens the process definition's id. The back-to URL's own separators are
        // written as %26, so when the outer query is parsed they stay inside josso_back_to.
        if (action == ACTION_SUBMIT_WEBVIEW) {
            String token = TokenManager.getToken(activity); // Gera o token uma unica vez
            String url;
            // The process id in the else branch is encoded twice because it sits inside the
            // josso_back_to value: for example "A B" becomes "A+B" and then "A%2BB", so decoding
            // the outer query still leaves "A+B" for the nested URL.
            if (this.workflowProcessDto != null) {
                if (this.requestOrigin != null && this.requestOrigin == RequestOrigin.PENDING_REQUESTS) { // tarefa
                                                                                                          // pendente,
                                                                                                          // não
                                                                                                          // mostra
                                                                                                          // botão
                                                                                                          // de
                                                                                                          // impressão
                                                                                                          // da
                                                                                                          // solicitação
                    url = SessionData.getServerUrl() + "/josso/signon/ExternalLogin.do?t=" + token + "&josso_cmd=true&josso_back_to=/webdesk/workflowcardstream?processInstanceId="
                            + this.workflowProcessDto.getProcessInstanceId() + "%26movementSequence=" + this.workflowProcessDto.getMovementSequence() + "%26mobile=true";
                } else {
                    // Any origin other than PENDING_REQUESTS, null included, gets print=true.
                    url = SessionData.getServerUrl() + "/josso/signon/ExternalLogin.do?t=" + token + "&josso_cmd=true&josso_back_to=/webdesk/workflowcardstream?processInstanceId="
                            + this.workflowProcessDto.getProcessInstanceId() + "%26movementSequence=" + this.workflowProcessDto.getMovementSequence() + "%26mobile=true%26print=true";
                }
            } else {
                // Botão de impressão somente quando há uma origem
                url = SessionData.getServerUrl() + "/josso/signon/ExternalLogin.do?t=" + token + "&josso_cmd=true&josso_back_to=/webdesk/workflowcardstream?processId="
                        + URLEncoder.encode(URLEncoder.encode(this.processDefinitionVersionDto.getProcessId(), "ISO-8859-1"), "ISO-8859-1") + "%26mobile=true"
                        + (this.requestOrigin != null ? "%26print=true" : "");
            }
            // O token não é gravado no log
            Log.i("ProcessFormFragment", "ProcessFormFragment FORM URL = "
                    + (token != null && !token.isEmpty() ? url.replace(token, "***") : url));

            // Expect-continue is off, so the GET is sent without waiting for a 100 Continue.
            // Circular redirects are allowed, so a redirect chain that comes back to a URL it
            // already visited does not fail the request.
            HttpGet httpGet = new HttpGet(url);
            httpGet.getParams().setBooleanParameter("http.protocol.expect-continue", false);
            httpGet.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
            HttpClient httpClient = new DefaultHttpClient();

            HttpParams httpParameters = httpClient.getParams();
            // The client waits 3 s to connect and allows 30 s of silence while reading; either
            // timeout throws out of backgroundMethod.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            // DefaultHttpClient follows redirects for a GET, so the status checked below is that
            // of the last page in the sign-on chain.
            response = httpClient.execute(httpGet);
            int responseCode = response.getStatusLine().getStatusCode();
            String message = response.getStatusLine().getReasonPhrase();
            // Only 200 keeps the body. A 500 and every other code log the reason phrase and throw
            // ECMException with the no-form message, which onBackGroundMethodException then shows.
            switch (responseCode) {
            case HttpStatus.SC_OK:
                html = convertStreamToString(response);
                break;
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                Log.e("ProcessFormFragment", "ProcessFormFragment ERRO AO BUSCAR O FORMULARIO: " + message);
                throw new ECMException(activity.getString(R.string.processNotContainsForm));
            default:
                Log.e("ProcessFormFragment", "ProcessFormFragment ERRO AO BUSCAR O FORMULARIO: " + message);
                throw new ECMException(activity.getString(R.string.processNotContainsForm));
            }
        }
    }

    @Override
    protected void onEndBackgroundRun(final int action) {
        hideProgressBar();
        if (action == ACTION_SUBMIT_WEBVIEW) {
            // Envia HTML para a WebView
            if (html != null && !html.equals("")) {
                // The fetched HTML is loaded as data with no base URL. FOCUS_DOWN then moves focus
                // into the page.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                webView.requestFocus(View.FOCUS_DOWN);
            }
        }
    }

    @Override
    protected void onBackGroundMethodException(final Throwable e, final boolean highPriority, final int action) {
        hideProgressBar();
        // An ECMException's message is shown as it is, in the toast and in the page. Other errors
        // get a toast prefixed with the error string and a generic form-load message in the page.
        // The one-cell table filling the view centres the text.
        if (e instanceof ECMException) {
            alertToast(e.getMessage());
            String html = "<body style='padding:0px;margin:0px;height:100%'>"
                    + "<table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'>"
                    + "<tr><td valign='middle' align='center'>" + e.getMessage() + "</td></tr>" + "</table></body>";
            // The message page replaces the form, so the WebView holds only this text after a
            // failure.
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        } else {
            alertToastError(e.getMessage());
            String html = "<body style='padding:0px;margin:0px;height:100%'>"
                    + "<table cellpadding='0' cellspacing='0' style='height:98%;width:100%' border='0'>"
                    + "<tr><td valign='middle' align='center'>" + activity.getString(R.string.formLoadError) + "</td></tr>" + "</table></body>";
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }
        e.printStackTrace();

    }

    /**
     * Object exposed to page script as HTMLOUT; processHTML is its only entry point.
     */
    class MyJavaScriptInterface {
        /**
         * Nothing in Java calls this method; only page script calls it through the bridge.
         */
        @SuppressWarnings("unused")
        public void processHTML(String html) {
            String encodedHtml = html;
            try {
                // Re-reads the string's ISO-8859-1 bytes as UTF-8, so a pair of chars that were
                // one UTF-8 character becomes that character again: for example "Ã©" (bytes C3 A9)
                // becomes "é". On the exception the text is used unchanged.
                encodedHtml = new String(html.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // O html é utilizado sem nenhum tipo de encoding
            }
            // The bridge calls in on its own thread, so the send and the WebView run on the UI
            // thread.
            final String formHtml = encodedHtml;
            // The form HTML goes to the movement fragment first; goBack then returns the WebView
            // from the extractor page to the form.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    fragment.finishSubmitForm(formHtml);
                    webView.goBack();
                }
            });
        }
    }

    /**
     * Stores the receiver, then points forms[0] at the server's htmlextractor path and submits it;
     * onPageFinished picks up the resulting page. Only the first form is sent, and the form page
     * must be loaded in the WebView.
     */
    public void submitForm(ProcessMovementFragment fragment) {
        this.fragment = fragment;
        webView.loadUrl("javascript:(function() { var form1 = document.forms[0]; form1.action='" + SessionData.getServerUrl() + "/webdesk/htmlextractor'; form1.submit();})()");
    }

    private void alertToast(final String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    private void alertToastError(final String message) {
        // Shown as the error string, ": ", then the message.
        CharSequence text = new StringBuilder(activity.getString(R.string.error)).append(": ").append(message).toString();
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.show();
    }

    private String convertStreamToString(HttpResponse response) throws IOException {
        byte[] bytes = EntityUtils.toByteArray(response.getEntity());
        // ISO-8859-1 maps each byte to exactly one char, so this decoding never fails and keeps
        // every byte of the entity, which is read fully into memory.
        return new String(bytes, "ISO-8859-1");

    }

    private void showProgressBar() {
        // Progress is the action bar's indeterminate spinner, shared with the hosting activity.
        activity.setSupportProgressBarIndeterminateVisibility(true);
    }

    private void hideProgressBar() {
        activity.setSupportProgressBarIndeterminateVisibility(false);
    }

}
