/*
 * Shows one incident's number and the status the server reports for it. onCreate takes the int
 * "id" extra, stores it in the id field, displays it and starts EjecutoConsulta. That task fetches
 * a JSON reply for that id in the background, then writes its "resultado" text, upper-cased, into
 * txtestado on the UI thread. eliminoIncidencia also reads the id field: it removes that id from
 * the list serialized in a file on external storage and writes the list back.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MuestroIncidencia extends AppCompatActivity {
    TextView txtincidencia, txtestado;

    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muestro_incidencia);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "id" key is absent, so a missing extra shows and
        // queries incident 0.
        id = bundle.getInt("id");

        txtincidencia = findViewById(R.id.txtincidencia);
        txtestado = findViewById(R.id.txtestado);

        txtincidencia.setText(String.valueOf(id));

        new EjecutoConsulta().execute();

    }


    public void eliminoIncidencia() {
        // Boxing to Integer makes ids.remove pick remove(Object), which deletes the first element
        // equal to the id rather than the element at that index. With [5, 9, 12] and id 9 the list
        // becomes [5, 12]; remove(int 9) would throw IndexOutOfBoundsException.
        Integer numero = id;
        ArrayList<Integer> ids = new ArrayList<>();
        String nombreFichero = "misincidencias.ab";

        File tarjeta;
        try {
            tarjeta = Environment.getExternalStorageDirectory();
            File archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);
            FileInputStream fis = new FileInputStream(archivo);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The file holds one serialized ArrayList; if it is missing or unreadable the method
            // returns here, so the file is never overwritten with an empty list.
            ids = (ArrayList) ois.readObject();
            ois.close();


        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA");
            return;
        }

        ids.remove(numero);
        System.out.println(Arrays.toString(ids.toArray()));

        try {

            tarjeta = Environment.getExternalStorageDirectory();

            File archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);

            // Opening the FileOutputStream truncates the file, so the whole list is rewritten; a
            // failure here is only logged.
            FileOutputStream fos = new FileOutputStream(archivo);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(ids);
            oos.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA");
        }



    }


    /**
     * doInBackground runs off the UI thread, and its string is handed to onPostExecute on the UI
     * thread, the only place the views are touched.
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String resultado) {
            System.out.println("ieeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
            txtestado.setText(resultado.toUpperCase());
            txtestado.setTextColor(getResources().getColor(R.color.colorEstado));
            txtestado.setTextSize(20);
        }

        @Override
        protected String doInBackground(Void... params) {

            DefaultHttpClient httpclient = new DefaultHttpClient();
            String url = "http://servidor.example/estructuraNueva/scripts/muestroincidencia.php?id=" + id;

            HttpGet httpGet = new HttpGet(url);
            JSONObject json = null;
            // Returned unchanged when the request, the JSON parse or the "resultado" lookup
            // throws; BasicResponseHandler also throws for HTTP status codes of 300 or more.
            String resultado = "No se ha podido comprobar";


            try {
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                System.out.println("1111111111111111111111111111");
                String respuesta = httpclient.execute(httpGet, responseHandler);
                System.out.println("22222222222222222222222");
                System.out.println(respuesta);

                json = new JSONObject(respuesta);
                System.out.println("3333333333333333333333333333333");

                resultado = json.getString("resultado");
            } catch (Exception ex) {
                System.out.println("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
                json = new JSONObject();
            }
            // Reached after both the success path and the caught failure, releasing the client's
            // connections before returning.
            httpclient.getConnectionManager().shutdown();


            return resultado;

        }


    }
}
