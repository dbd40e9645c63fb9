/*
 * Form for reporting an incident against a customer account. The send button checks that the
 * reference, serial, invoice and description fields all have text. EjecutoConsulta then
 * URL-encodes them in onPreExecute, sends them as query parameters of an HTTP GET and reads back
 * the integer "resultado". terminoActividad treats a non-negative value as the new incident id,
 * appends it to a serialized list of ids in a file on external storage and finishes with
 * RESULT_OK. A negative value finishes with RESULT_CANCELED; the customer code comes from the
 * starting Intent's "id" extra.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Incidencias extends AppCompatActivity {

    EditText txtref, txtserie, txtfactura, txtdesc;
    Button btnEnviar;
    /**
     * Customer code taken from the Intent; sent to the server as codcliente.
     */
    int codigo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidencias);


        txtref=findViewById(R.id.txtref);
        txtserie=findViewById(R.id.txtserie);
        txtfactura=findViewById(R.id.txtfactura);
        txtdesc=findViewById(R.id.txtdesc);
        btnEnviar=findViewById(R.id.btnEnviar);

        // Callers must start this screen with an int extra "id"; getInt gives 0 if that key is
        // absent.
        codigo= getIntent().getExtras().getInt("id");
        final Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(30);
                // The request is only sent when every field has text; otherwise a short toast asks
                // the user to fill them in.
                if (compruebodatos()){
                    new EjecutoConsulta().execute();
                }else{
                    Toast.makeText(getApplicationContext(),R.string.rellenar,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * True only when none of the four fields is an empty string; text made only of spaces counts
     * as filled.
     */
    public boolean  compruebodatos(){

        return !((txtref.getText().toString().equals("")) ||
                (txtserie.getText().toString().equals("")) ||
                (txtfactura.getText().toString().equals("")) ||
                (txtdesc.getText().toString().equals("")));
    }



    /**
     * Receives the server result from onPostExecute on the UI thread. Zero counts as success just
     * like a positive id, while -1 is what doInBackground returns on any failure. Either way the
     * activity closes, and the caller learns the outcome only through the result code.
     */
    public void terminoActividad(Integer numero){

        if (numero>=0){
            guardoFichero(numero);
            setResult(RESULT_OK);
            finish();
        }else{
            setResult(RESULT_CANCELED);
            finish();
        }

    }



    //Leo el array de los guardados
    public void guardoFichero(Integer integer){

        // Starts empty, so a missing or unreadable file yields a list holding only the new id; a
        // first report with id 57 writes [57].
        ArrayList<Integer> ids=new ArrayList<>();
        File archivo=null;
        String nombreFichero="misincidencias.ab";
        try {
            File tarjeta = Environment.getExternalStorageDirectory();
            // The file sits in the root of external storage, so both the read and the write depend
            // on storage access; failures are only printed.
            archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);
            FileInputStream fis = new FileInputStream(archivo);
            ObjectInputStream ois = new ObjectInputStream(fis);

            // The file holds one serialized ArrayList, not appended records, so the whole list is
            // read back at once.
            ids=(ArrayList)ois.readObject();
            ois.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA4");
        }

        //Añado al array el nuevo dato y modifico el fichero

        ids.add(integer);
        // Rewrites the file with the full list, replacing earlier content; an existing [12, 57]
        // plus id 63 becomes [12, 57, 63]. Duplicates are not filtered.
        try {
            File tarjeta = Environment.getExternalStorageDirectory();
            archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);
            FileOutputStream fos= new FileOutputStream(archivo);
            ObjectOutputStream oos= new ObjectOutputStream(fos);

            oos.writeObject(ids);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA5");
        }

        System.out.println("ARRAYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
        for(Integer i:ids){
            System.out.println(i.toString());
        }
        System.out.println("FIN ARRAYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");

    }




    /**
     * Sends the form off the UI thread. The field values are captured in onPreExecute, which runs
     * on the UI thread, so doInBackground never reads the views.
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, Integer> {

        String referencia;
        String numSerie;
        String numFactura;
        String descripcion;
        String codcliente;


        @Override
        protected void onPreExecute() {

            referencia = txtref.getText().toString();
            numSerie = txtserie.getText().toString();
            numFactura= txtfactura.getText().toString();
            descripcion = txtdesc.getText().toString();


            //Codifico los datos para la URL
            referencia=codifica(referencia);
            numSerie=codifica(numSerie);
            numFactura=codifica(numFactura);
            descripcion=codifica(descripcion);
            codcliente=String.valueOf(codigo);


        }

        /**
         * UTF-8 is a charset every Java platform must support, so the catch that returns the
         * unencoded text is not reached in practice.
         */
        private String codifica(String texto){
            try {
                return URLEncoder.encode(texto, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return texto;
            }
        }


        protected void onPostExecute(Integer numero) {


            terminoActividad(numero);
        }

        @Override
        protected Integer doInBackground(Void... params) {



            //Obtenemos los datos al objeto
            JSONObject json= new JSONObject();
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // codcliente is a decimal int and needs no encoding; the other four values were
            // encoded in onPreExecute.
            String url = "http://app.empresa.example/estructuraNueva/scripts/insertarIncidencias.php?codcliente="
                    +codcliente+"&ref="+referencia+"&numserie="+numSerie+"&numfactura="+numFactura+
                    "&descripcion="+descripcion;

            HttpGet httpGet = new HttpGet(url);
            // Starts at -1 so that every path that never parses a result reports failure to
            // terminoActividad.
            Integer numero=-1;
            try {
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                System.out.println("1111111111111111111111111111");
                String response= httpclient.execute(httpGet, responseHandler);
                System.out.println("22222222222222222222222");
                System.out.println(response);
                // The reply must be a JSON object with an int "resultado". A body that is not
                // JSON, a missing key or a status of 300 or more all land in the catch.
                json = new JSONObject(response);
                System.out.println("3333333333333333333333333333333");
                //Inserta me devulve el id de la incidencia si todo ha ido bien
                numero=json.getInt("resultado");

            } catch (Exception e) {
                System.out.println("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
                json = new JSONObject();
                //Si ha sucedido algun error devuelvo -1
                numero=-1;
            }
            // Frees the client's connections after the single request, whatever the outcome.
            httpclient.getConnectionManager().shutdown();


            return numero;
        }

    }//del Ejecuta Consulta

}
