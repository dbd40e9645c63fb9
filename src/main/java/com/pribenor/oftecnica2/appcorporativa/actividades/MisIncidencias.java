/*
 * Shows the incidents tied to the id passed in the launching intent. EjecutoConsulta copies that
 * id on the UI thread and requests the list over HTTP on a worker thread. It turns each JSON
 * element into an Incidencia from its "id" and "fecha" and hands the list to rellenaDatos.
 * rellenaDatos attaches an AdaptadorIncidencias and a LinearLayoutManager to the RecyclerView.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribenor.oftecnica2.appcorporativa.R;
import com.pribenor.oftecnica2.appcorporativa.adaptador.AdaptadorIncidencias;
import com.pribenor.oftecnica2.appcorporativa.clases.Incidencia;

import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MisIncidencias extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Id read from the intent extras in onCreate and sent as the query parameter.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_incidencias);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing id requests the list for id
        // 0.
        id = extras.getInt("id");

        // Only errors thrown while starting the task are caught here; failures inside
        // doInBackground are caught there.
        try {
            new EjecutoConsulta().execute();
        } catch (Exception e) {

            System.out.println("FALLOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");

        }

    }

    /**
     * Método asociado al OnClick del logo,
     * @param view
     */
    public void logo(View view){
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        String link="http://www.empresa.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Binds the list to the RecyclerView; with an empty list the view is still set up but shows no
     * rows.
     */
    public void rellenaDatos (ArrayList<Incidencia> datos){

        //SI HAY ALGUN VALOR RELLENO LOS DATOS CON EL ADAPTADOR, SINO NO SE CARGA AL NO EXISTIR INFORMACIÓN
        if (datos!=null){

        try {
            AdaptadorIncidencias adaptador = new AdaptadorIncidencias(this, this, datos);
            recyclerView = findViewById(R.id.recycler_view);
            System.out.println("1");
            recyclerView.setAdapter(adaptador);
            System.out.println("2");
            // The RecyclerView needs a layout manager to place its rows; with this constructor
            // they are stacked vertically.
            layoutManager = new LinearLayoutManager(this);
            System.out.println("3");
            recyclerView.setLayoutManager(layoutManager);
            System.out.println("4");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        }

    }
    }

    /**
     * Clase utilizada para ejecutar una consulta selectiva para obtener información de la BBDD
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, ArrayList<Incidencia>> {

        /**
         * Copy of the activity's id, taken in onPreExecute on the UI thread before the background
         * work starts.
         */
        int identificacion;

        @Override
        protected void onPreExecute() {

            identificacion=id;

        }

        @Override
        protected void onPostExecute(ArrayList<Incidencia> datos) {
            System.out.println("ESTEE ES EL TAMA\u00d1OOOOOOOOOOOOOOOOOOO:"+datos.size());
            //AQUI LLAMO A UN METODO QUE CARGUE LOS DATOS EN EL RECYCLER VIEW
            if (datos!=null) {
                rellenaDatos(datos);
            }
        }

        @Override
        protected ArrayList<Incidencia> doInBackground(Void... params) {

            DefaultHttpClient httpclient= new DefaultHttpClient();
            // The id is a plain int, so it can be appended to the query string without encoding.
            String url="http://app.empresa.example/estructuraNueva/scripts/leerIncidencias.php?id="+ identificacion;
            HttpGet httpGet= new HttpGet(url);
            JSONArray jArray ;
            JSONObject json_data;
            try {
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                final String respuesta = httpclient.execute(httpGet, responseHandler);

                final JSONObject jsonResponse = new JSONObject(respuesta);
                jArray=jsonResponse.getJSONArray("datos");
            } catch (Exception e) {
                System.out.println("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
                json_data=new JSONObject();
                // On any failure the array is replaced by an empty one, so the loop below runs
                // zero times and an empty list is returned.
                jArray= new JSONArray();
            }
            httpclient.getConnectionManager().shutdown();

            ArrayList<Incidencia> datos = new ArrayList<Incidencia>();

            // Each element is parsed in its own try, so an element missing "id" or "fecha" is
            // skipped and the rest are still added.
            for (int i=0;i< jArray.length();i++){
                try{
                    json_data=jArray.getJSONObject(i);
                    Incidencia incidencia;
                    // Only the id and date come from the response; the third value is passed as an
                    // empty string.
                    incidencia=new Incidencia(json_data.getInt("id"),
                            json_data.getString("fecha"),
                            "");


                    datos.add(incidencia);

                }catch (Exception e){
                    System.out.println("VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV");

                }
            }
            // This list is never null; it is empty when nothing could be read.
            return datos;

        }
    }



}
