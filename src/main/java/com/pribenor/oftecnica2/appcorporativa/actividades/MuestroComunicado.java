/*
 * Shows one communiqué chosen by its title. onCreate reads the title from the "cadena" extra, and
 * EjecutoConsulta requests the matching record over HTTP and builds a Comunicado. rellenoDatos
 * fills in the title and text, loads the image with Picasso and wires taps on the link and the
 * image. Opening a communiqué also raises the "ultimoid" preference to its id when that id is
 * higher. MainActivity compares this value with the server's latest id to choose the unread icon.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.R;
import com.pribenor.oftecnica2.appcorporativa.clases.Comunicado;
import com.squareup.picasso.Picasso;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MuestroComunicado extends AppCompatActivity {

    ImageView imgimagen;
    TextView txttitulo,txttexto,txtlink;
    /**
     * Title from the launching intent, used as the lookup key in the query.
     */
    String titulo;

    /**
     * Receives null when the lookup failed; then only the text views are looked up, and nothing is
     * shown or saved.
     */
    public void rellenoDatos(final Comunicado comunicado) {
        txttitulo=findViewById(R.id.txttitulo);
        txttexto=findViewById(R.id.txttexto);
        txtlink=findViewById(R.id.txtlink);


        if (comunicado!=null) {

            txtlink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(30);

                    try{
                        String link="http://"+comunicado.getLink();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                                }   catch (Exception e) {}

                }
            });





            imgimagen=findViewById(R.id.imgimagen);
            txttitulo.setText(comunicado.getTitulo());
            txttexto.setText(comunicado.getTexto());



            // The same URL feeds Picasso here and is passed on to FotoComunicado, so both show the
            // same file.
            final String enlace="http://app.empresa.example/estructuraNueva/images/"+comunicado.getImg();
            System.out.println(enlace);
            // Picasso downloads and decodes the image off the main thread and sets it into
            // imgimagen when ready.
            Picasso.with(this)
                    .load(enlace)
                    .into(imgimagen);

            //INCLUYO EL ONCLICK DE LA IMAGEN PARA ABRIR FotoComunicado CON EL ENLACE DE LA IMAGEN DEL COMUNICADO
            imgimagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(30);

                    Intent i= new Intent(getApplicationContext(),FotoComunicado.class);
                    // FotoComunicado receives the image URL under the "enlace" key.
                    i.putExtra("enlace",enlace);
                    startActivity(i);
                }
            });
            //INCLUYO EL ID DEL COMUNICADO EN LAS PREFERENCIAS ASÍ PODRÉ COMPROBAR CUALES YA SE HAN LEIDO

            SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE); //Inicializo el fitchero de preferencias
            int ultimoid = prefs.getInt("ultimoid", 0); //Develuelve 0 si no encuentra la clave "ultimoid".

                //COMPRUEBO QUE EL ID DEL COMUNICADO SEA MAYOR O IGUAL AL VALOR ACTUAL DE LAS PREFERENCIAS (ultimoid)
                if (ultimoid <= Integer.valueOf( comunicado.getId())){
                    // The id must be a decimal integer string, since Integer.valueOf throws
                    // NumberFormatException otherwise. Only an id at or above the stored one is
                    // saved: with 7 stored, opening 9 saves 9, and then opening 5 leaves 9.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("ultimoid", Integer.valueOf(comunicado.getId()));
                    // commit writes synchronously, so the new value is saved before MainActivity
                    // reads it on return.
                    editor.commit();
                }

            System.out.println("HA PASADO POR AQUIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII"+comunicado.getId());
        }else System.out.println("NO HA ENTRADO AQUIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII");


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muestro_comunicado);

        Bundle b = getIntent().getExtras();
        // get("cadena") returns an Object, hence toString; both this line and the next need the
        // extra to be present.
        System.out.println("PRUEBAAAAAAAAAAAAAAAAAAAAAAA"+b.get("cadena").toString());
        titulo=b.get("cadena").toString();
        // The lookup starts only after titulo is set, since doInBackground reads it.
        new EjecutoConsulta().execute();
    }

    /**
     * Clase utilizada para ejecutar una consulta selectiva para obtener información de la BBDD
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, Comunicado> {

        @Override
        protected void onPostExecute(Comunicado comunicado) {
            // Passes null through when the lookup failed; rellenoDatos checks for that case.
            rellenoDatos(comunicado);

        }

        @Override
        protected Comunicado doInBackground(Void... params) {
            // Stays null unless the request and all the parsing below succeed.
            Comunicado comunicado = null;

            //EL TITULO SE CODIFICA PARA USARLO COMO PARAMETRO DE LA URL
            String nueva=Uri.encode(titulo);

            DefaultHttpClient httpclient= new DefaultHttpClient();
            // Uri.encode escapes spaces and reserved characters, so the whole title arrives as a
            // single query value.
            String url="http://app.empresa.example/estructuraNueva/scripts/leerUnComunicado.php?titulo="+nueva;
            HttpGet httpGet= new HttpGet(url);
            JSONArray jArray ;
            JSONObject json_data;
            try {
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                final String respuesta = httpclient.execute(httpGet, responseHandler);

                final JSONObject jsonResponse = new JSONObject(respuesta);
                jArray=jsonResponse.getJSONArray("datos");

                // Only the first match is used. An empty array makes getJSONObject throw, which
                // ends in the catch and leaves the result null.
                json_data=jArray.getJSONObject(0);

                     // getString throws if any of the six keys is missing, so a partial record
                     // also yields null.
                     comunicado = new Comunicado(json_data.getString("id"),
                            json_data.getString("titulo"),
                            json_data.getString("texto"),
                            json_data.getString("imagen"),
                            json_data.getString("link"),
                            json_data.getString("img2"));

            } catch (Exception e) {
                System.out.println("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
                json_data=new JSONObject();
                jArray= new JSONArray();
            }
            // The client is shut down after every attempt, whether it succeeded or not.
            httpclient.getConnectionManager().shutdown();


            return comunicado;
        }
    }
}
