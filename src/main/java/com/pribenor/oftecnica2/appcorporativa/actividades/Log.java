/*
 * Login screen for the customer area. When both fields have text, entrar runs EjecutoConsulta,
 * which POSTs the URL-encoded user and password as a form body and reads the ints "respuesta" and
 * "id" from the JSON reply. onPostExecute opens AreaCliente with the id when respuesta is 0. It
 * shows a connection message when respuesta is 4, the value kept on any exception, and a
 * failed-login message otherwise. registro opens Registrar with request code 1, and
 * onActivityResult shows a snackbar when that screen returns RESULT_OK.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Log extends AppCompatActivity {


    EditText txtuser, txtpass;
    TextView txtregistro, txtcarga;
    int idCliente;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        txtcarga=findViewById(R.id.txtcarga);
        txtuser=findViewById(R.id.txtid);
        txtpass=findViewById(R.id.txtcif);
        txtregistro=findViewById(R.id.txtregistro);


    }



    /**
     * Vibrates for 30 ms, then hands a fixed web address to whatever app handles ACTION_VIEW.
     */
    public void logo(View view){
        Vibrator vibrador = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrador.vibrate(30);
        String link="http://www.empresa.example";
        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Same pattern as logo, opening a different fixed page.
     */
    public void politica(View view){
        Vibrator vibrador = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrador.vibrate(30);
        String link="http://postventa.app.empresa.example/politica.html";
        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }


    public void registro(View view){
        Vibrator vibrador = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrador.vibrate(30);
        Intent i= new Intent(this, Registrar.class);
        // Request code 1 is what onActivityResult checks to recognise the return from Registrar.
        startActivityForResult(i,1);
    }


    public void entrar(View view){
        //Oculto el teclado
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        // Runs the query only when both fields are non-empty; otherwise it shows the completa
        // message in red in the status line.
        if(!((txtuser.getText().toString().equals("")) || (txtpass.getText().toString().equals("")))){
            new EjecutoConsulta().execute();
        }else{
            txtcarga.setText(R.string.completa);
            txtcarga.setTextColor(Color.RED);
        }
    }


    /**
     * Passes the server's customer id to AreaCliente as the int extra "id"; this screen is not
     * finished, so it stays on the back stack.
     */
    public void acceder(int id){
        Intent i= new Intent(this, AreaCliente.class);
        i.putExtra("id",id);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LinearLayout p;

        // Only a successful return from request code 1 shows the snackbar; a cancelled
        // registration shows nothing.
        if(requestCode==1 && resultCode==RESULT_OK){
            p = findViewById(R.id.principal);

            Snackbar.make(p, R.string.registrada, Snackbar.LENGTH_LONG).show();
        }
    }



    /**
     * A new instance is built on each entrar call. Its field initializers read both fields at
     * construction, on the UI thread, so doInBackground never touches the views.
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, ArrayList<Integer>> {

        //Recupero los datos introducidos
        String user=txtuser.getText().toString();
        String pass= txtpass.getText().toString();

        @Override
        protected void onPreExecute() {

            txtcarga.setText(R.string.comprobando);
            txtcarga.setTextColor(Color.BLACK);


        }

        private String codifica(String texto){
            try {
                return URLEncoder.encode(texto, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return texto;
            }
        }


        /**
         * doInBackground always returns exactly two entries, respuesta at index 0 and id at index
         * 1, so both get calls find a value.
         */
        protected void onPostExecute(ArrayList<Integer> resultado) {

            //Si respuesta es 0 accedo
            int respuesta=resultado.get(0);
            int id=resultado.get(1);
            System.out.println("OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
            System.out.println(respuesta);
            // 0 means accepted. 4 is both a server code and the default kept when the request
            // fails; any other value is shown as a wrong login. For example, a reply with
            // "respuesta" 2 shows the red LOGIN INCORRECTO text.
            if(respuesta==0){
                txtcarga.setText("");
                acceder(id);

            }else if(respuesta==4){
                txtcarga.setText("IMPOSIBLE CONECTAR...");
                txtcarga.setTextColor(Color.BLUE);
            }else{
                txtcarga.setText("LOGIN INCORRECTO...");
                txtcarga.setTextColor(Color.RED);
            }
        }

        @Override
        protected ArrayList<Integer> doInBackground(Void... params) {
            //Obtenemos los datos al objeto
            JSONObject json= new JSONObject();
            DefaultHttpClient httpclient = new DefaultHttpClient();
            String url = "http://app.empresa.example/estructuraNueva/scripts/log.php";
            //Usuario y contraseña van en el cuerpo de la petición, no en la URL
            String datos = "user="+codifica(user)+"&pass="+codifica(pass);

            // The body is sent as form data, so the header names
            // application/x-www-form-urlencoded. Each value was URL-encoded so that an "&" or "="
            // inside a password cannot split the fields.
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // These defaults survive any exception, such as no network or a status of 300 or more.
            // If the reply has "respuesta" but no "id", the parsed respuesta stays and id stays 0.
            Integer respuesta=4;
            int id=0;
            //Creo el array donde guardar los valores respuesta y id
            //Si ha habido algún error dejo respuesta en 4
            try {
                httpPost.setEntity(new StringEntity(datos));
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                String response= httpclient.execute(httpPost, responseHandler);
                json = new JSONObject(response);
                //uso la respuesta para saber que devolver
                respuesta=json.getInt("respuesta");
                //El id que paso al área de cliente
                id=json.getInt("id");
                System.out.println("IDDDDDDDDDDDDDD"+id);

            } catch (Exception e) {
                System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL");
                json = new JSONObject();
            }
            // Frees the client's connections after the request, on both the success and the
            // failure path.
            httpclient.getConnectionManager().shutdown();

            // Packs respuesta first and id second, the order onPostExecute reads them in.
            ArrayList<Integer> array= new ArrayList<>();
            array.add(respuesta);
            array.add(id);

            return array;

        }

    }//del Ejecuta Consulta

}
