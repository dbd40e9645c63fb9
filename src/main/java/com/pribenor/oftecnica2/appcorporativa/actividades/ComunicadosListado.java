/*
 * Shows a scrollable list of announcements fetched from a server script. onCreate sets the layout
 * and starts EjecutoConsulta. Its doInBackground does an HTTP GET, reads the "datos" JSON array
 * and builds one Comunicado per entry. onPostExecute then hands that list to rellenaDatos on the
 * UI thread, which attaches an AdaptadorComunicados and a linear layout manager to the
 * RecyclerView. A failed request or an unparseable reply gives an empty list rather than null, so
 * the screen shows no items; logo opens a fixed web page.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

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
import com.pribenor.oftecnica2.appcorporativa.adaptador.AdaptadorComunicados;
import com.pribenor.oftecnica2.appcorporativa.clases.Comunicado;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComunicadosListado extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;



    /**
     * Called from onPostExecute on the UI thread, where views may be touched. It builds the
     * adapter over the given list and sets it, then the layout manager, on the RecyclerView. Any
     * exception while wiring the view is printed and swallowed, which leaves the list empty.
     */
    public void rellenaDatos(List<Comunicado> datos){

        if (datos!=null) {

            try {

                // The cast holds for lists built by EjecutoConsulta, because doInBackground
                // returns an ArrayList.
                ArrayList<Comunicado> datos2 = (ArrayList<Comunicado>) datos;
                AdaptadorComunicados adaptador = new AdaptadorComunicados(this, this, datos2);
                recyclerView = findViewById(R.id.recycler_view);
                System.out.println("1");
                recyclerView.setAdapter(adaptador);
                System.out.println("2");
                layoutManager = new LinearLayoutManager(this);
                System.out.println("3");

                recyclerView.setLayoutManager(layoutManager);
                System.out.println("4");
            }catch(Exception e){
                e.printStackTrace();
                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comunicados_listado);

        try{
            // The network call runs on a background thread, so this catch only covers failures
            // while starting the task, not errors inside it.
            new EjecutoConsulta().execute();
        }catch (Exception e){
            System.out.println("SIGUEEEEEEE");
        }
    }


    /**
     * Has the public void (View) signature that a layout click attribute requires. It vibrates for
     * 30 ms, then hands a fixed web address to whatever app handles ACTION_VIEW.
     */
    public void logo(View view){
        Vibrator vibrador = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrador.vibrate(30);
        String link="http://www.empresa.example";
        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }


    /**
     * Fetches announcements off the UI thread; the returned list goes to onPostExecute, which runs
     * back on the UI thread.
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, List<Comunicado>> {


        protected void onPostExecute(List<Comunicado> datos) {
            if (datos!=null){
                rellenaDatos(datos);
            }
        }

        @Override
        protected List<Comunicado> doInBackground(Void... params) {



            //Obtenemos los datos al objeto
            JSONObject json;
            JSONArray jArray;
            DefaultHttpClient httpclient = new DefaultHttpClient();
            String url = "http://app.empresa.example/estructuraNueva/scripts/leerComunicados.php";

            HttpGet httpGet = new HttpGet(url);
            // Any failure falls into the catch, which substitutes an empty array so the loop below
            // runs zero times. That includes a failed request, a status of 300 or more
            // (BasicResponseHandler throws for those), a body that is not JSON, or a missing
            // "datos" key.
            try {
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                String response= httpclient.execute(httpGet, responseHandler);
                json = new JSONObject(response);
                jArray=json.getJSONArray("datos");

            } catch (Exception e) {
                System.out.println("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
                json = new JSONObject();
                jArray = new JSONArray();
            }
            // Releases the client's connections once the single request is done, on both the
            // success and the failure path.
            httpclient.getConnectionManager().shutdown();

            //Rellenamos los datos en un arraylist
            ArrayList<Comunicado> datos= new ArrayList<>();
            // Each entry must carry all six string fields. An entry missing any of them throws,
            // the catch skips it, and the rest still load. For example, three entries where the
            // second lacks "img2" give a list of two.
            for (int i=0; i< jArray.length();i++){
                try {
                    JSONObject datosJSon = jArray.getJSONObject(i);
                    Comunicado c = new Comunicado(datosJSon.getString("id"),datosJSon.getString("titulo"),
                            datosJSon.getString("texto"),datosJSon.getString("imagen"),
                            datosJSon.getString("link"),datosJSon.getString("img2"));


                    datos.add(c);

                }catch (Exception e){
                    System.out.println("VVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVVV");
                }
            }

            // Never null, possibly empty.
            return datos;
        }

    }//del Ejecuta Consulta



}
