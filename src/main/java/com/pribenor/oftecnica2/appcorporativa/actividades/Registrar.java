/*
 * Collects seven registration fields, requires all of them and posts them as a URL-encoded form to
 * the server in the background. registro hides the keyboard, validates and creates
 * EjecutoConsulta. The task copies the field texts when it is constructed, encodes them in
 * onPreExecute and sends them in doInBackground. onPostExecute maps the numeric "resultado" of the
 * JSON reply to an outcome. A 0 reply sets RESULT_OK and closes the activity, so the caller learns
 * that registration succeeded.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Registrar extends AppCompatActivity {

    EditText txtuser;
    EditText txtpass;
    EditText txtmail;
    EditText txtnomb;
    EditText txtcif;
    EditText txttelf;

    EditText txtcontacto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar);
        txtuser = findViewById(R.id.txtuser);
        txtpass = findViewById(R.id.txtpass);
        txtmail = findViewById(R.id.txtmail);
        txtnomb = findViewById(R.id.txtnomb);
        txtcif = findViewById(R.id.txtcif);
        txttelf = findViewById(R.id.txttelf);

        txtcontacto = findViewById(R.id.txtcontacto);
    }

    public void registro(View view) {

        InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the currently focused view so it does not cover the
        // toast or the screen that follows.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // A request starts only when all seven fields are non-empty; nothing is trimmed, so text
        // made only of spaces counts as filled.
        if (!txtuser.getText().toString().equals("") && !txtpass.getText().toString().equals("") &&
                !txtmail.getText().toString().equals("") && !txtnomb.getText().toString().equals("") && !txtcif.getText().toString().equals("")
                && !txttelf.getText().toString().equals("") && !txtcontacto.getText().toString().equals("")) {
            new EjecutoConsulta().execute();
        } else {
            Toast.makeText(getApplicationContext(), R.string.completa, Toast.LENGTH_SHORT).show();
        }

    }

    private class EjecutoConsulta extends AsyncTask<Void, Void, Integer> {

        /**
         * These initializers run when the task is constructed in registro on the UI thread, so the
         * request carries the texts present at the click, and later edits do not reach it.
         */
        String user = txtuser.getText().toString();
        String pass = txtpass.getText().toString();
        String nomb = txtnomb.getText().toString();
        String mail = txtmail.getText().toString();
        String cif = txtcif.getText().toString();
        String telf = txttelf.getText().toString();
        String contacto = txtcontacto.getText().toString();

        @Override
        protected void onPreExecute() {
            // Uri.encode escapes characters such as & and = that would otherwise break the
            // key=value pairs of the body; for example a password a&b is sent as a%26b.
            user = Uri.encode(user);
            pass = Uri.encode(pass);
            nomb = Uri.encode(nomb);
            mail = Uri.encode(mail);
            cif = Uri.encode(cif);
            telf = Uri.encode(telf);
            contacto = Uri.encode(contacto);

        }

        @Override
        protected void onPostExecute(Integer integer) {
            System.out.println("000000000000000000000000000000000000000:   " + integer);
            // The value is never null because doInBackground always returns a boxed number. 0
            // means success, 1 shows nothing, 2 shows the name-unavailable toast, and every other
            // value, including the -1 set on failure, shows the connection-error toast.
            if (integer == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (integer == 1) {
                    // con el código 1 no se muestra ningún aviso
                } else {
                    if (integer == 2) {
                        Toast.makeText(getApplicationContext(), R.string.nombrenodisponible, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.imposibleconexion, Toast.LENGTH_LONG).show();
                    }
                }
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {

            DefaultHttpClient httpclient = new DefaultHttpClient();
            String url = "http://servidor.example/estructuraNueva/scripts/registrarCliente.php";
            //Los datos van en el cuerpo de la petición, no en la URL
            String datos = "user=" + user + "&pass=" + pass + "&mail=" + mail+"&nomb="+nomb+"&cif="+cif+"&telf="+telf+"&contacto="+contacto;

            HttpPost httpPost = new HttpPost(url);
            // Tells the server to parse the body as form fields, matching the key=value&key=value
            // string built above.
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            JSONObject json = null;
            // Each path overwrites this value. A parsed reply supplies its "resultado" int. Any
            // exception yields -1, whether it comes from an HTTP status of 300 or more, a body
            // that is not JSON, or a missing or non-numeric key.
            Integer salida = 1;


            try {
                httpPost.setEntity(new StringEntity(datos));
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                System.out.println("1111111111111111111111111111");
                String respuesta = httpclient.execute(httpPost, responseHandler);
                System.out.println("22222222222222222222222");
                System.out.println(respuesta);

                json = new JSONObject(respuesta);
                System.out.println("3333333333333333333333333333333");

                salida = json.getInt("resultado");
            } catch (Exception ex) {
                System.out.println("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
                json = new JSONObject();
                salida = -1;
            }
            // Runs after both the success path and the caught failure, so connections are released
            // before the code is returned.
            httpclient.getConnectionManager().shutdown();


            return salida;

        }


    }
}
