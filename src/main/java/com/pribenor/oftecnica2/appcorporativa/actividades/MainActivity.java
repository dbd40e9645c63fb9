/*
 * Home screen that turns six image views into buttons. On touch down each one shows its pressed
 * drawable and vibrates for 30 ms. On touch up it restores its drawable and starts its target: the
 * communiqués list, the mail chooser, the map, the incidents screen, the catalogue or the dialer.
 * The communiqués button also shows whether anything is unread. The id saved under "ultimoid" in
 * the "preferencias" file is compared with the latest id that EjecutoConsulta fetches over HTTP,
 * and creobotonNotificaciones picks the normal or "new" drawables from that result. Returning from
 * the communiqués list (request code 2) reruns that query, so the icon follows what was read
 * meanwhile.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Button views are looked up once in onCreate. The touch listeners read these fields to swap
     * each view's drawable, so they must be assigned before inicioEscuchadores runs.
     */
    ImageView imgcorreo,imgmapa,imgincidencias,imgcatalogos,imgllamar,imgnotificaciones;

    /**
     * Método creado por defecto con la activity
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and the listener setup fails.
        setContentView(R.layout.activity_main);

         imgcorreo= findViewById(R.id.imgcorreo);
         imgmapa= findViewById(R.id.imgmapa);
         imgincidencias= findViewById(R.id.imgincidencias);
         imgcatalogos= findViewById(R.id.imgcatalogos);
         imgllamar= findViewById(R.id.imgllamar);

        imgnotificaciones=findViewById(R.id.imgnotificaciones);
        registerForContextMenu(imgcorreo); //Asociamos el menu contextual a la imagen de la incidencia (correo)
        //INICIO LOS ESCUCHADORES DE LOS EVENTOS DE TOQUE PARA LAS IMAGENES
        inicioEscuchadores();


    }

    /**
     * Método que contiene los escuchadores para cada acción
     */
    public void inicioEscuchadores() {

        // Declared final so the anonymous listeners below can capture it; every listener uses it
        // for the same 30 ms vibration on touch down.
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //IMAGEN NOTIFICACIONES, INFORMACION
        SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE); //Inicializo el fitchero de preferencias
        int ultimoid = prefs.getInt("ultimoid", 0); //Develuelve 0 si no encuentra la clave "ultimoid".
        // Debug output of the stored id; 0 means no communiqué id has been saved yet.
        System.out.println("AQUIIIIIIIIIIIIIIIIIIIIIIIIII: "+ultimoid);

        // Default listener for the "already read" state. Returning true from onTouch consumes
        // ACTION_DOWN, which is what lets the view receive the matching ACTION_UP that launches
        // the list.
        imgnotificaciones.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgnotificaciones.setImageResource(R.drawable.comunicados2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:imgnotificaciones.setImageResource(R.drawable.comunicados);
                        Intent i= new Intent(getApplicationContext(),ComunicadosListado.class);
                        // Request code 2 is the value onActivityResult checks to refresh the
                        // unread state when the list closes.
                        startActivityForResult(i,2);
                        break;
                }
                return true;
            }
        });

        //COMPRUEBO SI EL VALOR EN SHAREDPREFERENCES ES IGUAL A LA VARIABLE USADA POR DEFECTO PARA DENOTAR QUE NO HA LEIDO EN ESA APP
        if (ultimoid==0){

            // With nothing stored yet, every communiqué counts as unread. The "new" drawables are
            // shown at once without a network call, and this listener replaces the one set just
            // above.
            imgnotificaciones.setImageResource(R.drawable.comunicadosnew);
            imgnotificaciones.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:imgnotificaciones.setImageResource(R.drawable.comunicadosnew2);
                            vibrator.vibrate(30);
                            break;
                        case MotionEvent.ACTION_UP:imgnotificaciones.setImageResource(R.drawable.comunicadosnew);
                            Intent i= new Intent(getApplicationContext(),ComunicadosListado.class);
                            startActivityForResult(i,2);
                            break;
                    }
                    return true;
                }
            });

        }else{//SI NO ES 0 EJECUTO LA CONSULTA PARA CREAR EL BOTON CORRESPONDIENTE
            // With a stored id, the choice of drawables waits for the server's latest id. Until
            // onPostExecute runs, the normal listener set above stays in place.
            new EjecutoConsulta().execute();
        }

        //IMAGEN CORREO
        imgcorreo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgcorreo.setImageResource(R.drawable.correo2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgcorreo.setImageResource(R.drawable.correo);
                        // Opens the recipient dialog; a mail app is only started once an item is
                        // picked there.
                        correo();
                        break;
                }
                return true;
            }
        });

        //IMAGEN MAPA
        imgmapa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgmapa.setImageResource(R.drawable.mapa2);
                        vibrator.vibrate(30);
                        break;

                    case MotionEvent.ACTION_UP:
                    imgmapa.setImageResource(R.drawable.mapa);
                    // Create an Intent from action and uri
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The geo URI searches for the q text instead of fixed coordinates, with z=4
                    // as the zoom level. Any installed app that handles ACTION_VIEW on geo URIs
                    // can answer.
                    intent.setData(Uri.parse("geo:0,0?z=4&q=Empresa Ejemplo"));

                    startActivity(intent);
                        break;


                }
                return true;
            }
        });

        //IMAGEN INCIDENCIAS

        imgincidencias.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgincidencias.setImageResource(R.drawable.clientes2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgincidencias.setImageResource(R.drawable.clientes);
                        // Started without a request code, so no result comes back to
                        // onActivityResult.
                        Intent i = new Intent(getApplicationContext(),Log.class);
                        startActivity(i);
                        break;
                }
                return true;
            }
        });

        //IMAGEN CATALOGOS
        imgcatalogos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgcatalogos.setImageResource(R.drawable.catalogo2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgcatalogos.setImageResource(R.drawable.catalogo);
                        Intent i= new Intent(getApplicationContext(),Catalogos.class);
                        // Request code 4 has no branch in onActivityResult, so whatever the
                        // catalogue returns is ignored.
                        startActivityForResult(i,4);
                        break;
                }
                return true;
            }
        });

        //IMAGEN LLAMAR
        imgllamar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:imgllamar.setImageResource(R.drawable.llamar2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgllamar.setImageResource(R.drawable.llamar);
                        // ACTION_DIAL only fills in the number in the dialer, and the user still
                        // places the call, so no call permission is involved.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel: 900000000"));
                        // As with code 4, request code 5 has no branch in onActivityResult.
                        startActivityForResult(intent,5);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Método para abrir la app instalada en el teléfono para enviar el correo
     * En un alertDialog permito seleccionar el destinatario
     */
    public void correo() {
        // The position of each label in this array is the item index that onClick receives, so the
        // switch cases below must keep the same order as the array.
        final CharSequence[] items = {getResources().getString(R.string.deparcomercialnac),getResources().getString(R.string.depcomercialinter),
                getResources().getString(R.string.deptecnico),getResources().getString(R.string.congeneral)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.destinatario);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Every case builds the same kind of intent and differs only in recipients and
                // subject; an index outside 0 to 3 does nothing.
                switch(item){
                    case 0: //MAIL PARA COMERCIAL NACIONAL
                        final Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        // EXTRA_EMAIL takes a String array, so several recipients can be
                        // prefilled, as the next two cases do.
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"comercial.nacional@empresa.example"});
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Consulta general desde la App Ejemplo:");
                        mailIntent.putExtra(Intent.EXTRA_TEXT,
                                "\n\n\n\n\n\n\n\n\n Email enviado desde App Ejemplo.");
                        // The message/rfc822 type narrows the chooser to apps that handle mail
                        // rather than every app accepting ACTION_SEND.
                        mailIntent.setType("message/rfc822");
                        // createChooser makes the app list appear each time instead of using a
                        // remembered default.
                        MainActivity.this.startActivity(Intent.createChooser(mailIntent, "Choose an Email client :"));

                        break;
                    case 1: //MAIL PARA COMERCIAL INTERNACIONAL
                        final Intent mailIntent1= new Intent(Intent.ACTION_SEND);
                        mailIntent1.putExtra(Intent.EXTRA_EMAIL, new String[]{"comercial1@empresa.example","comercial.internacional@empresa.example"});
                        mailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Consulta general desde la App Ejemplo:");
                        mailIntent1.putExtra(Intent.EXTRA_TEXT,
                                "\n\n\n\n\n\n\n\n\n Email enviado desde App Ejemplo.");
                        mailIntent1.setType("message/rfc822");
                        MainActivity.this.startActivity(Intent.createChooser(mailIntent1, "Choose an Email client :"));

                        break;
                    case 2: //MAIL PARA DEPARTAMENTO TECNICO
                        final Intent mailIntent2 = new Intent(Intent.ACTION_SEND);
                        mailIntent2.putExtra(Intent.EXTRA_EMAIL, new String[]{"soft@empresa.example","dpto.tecnico@empresa.example","oficinatecnica@empresa.example"});
                        mailIntent2.putExtra(Intent.EXTRA_SUBJECT, "Consulta desde la App Ejemplo:");
                        mailIntent2.putExtra(Intent.EXTRA_TEXT,
                                "\n\n\n\n\n\n\n\n\n Email enviado desde App Ejemplo.");
                        mailIntent2.setType("message/rfc822");
                        MainActivity.this.startActivity(Intent.createChooser(mailIntent2, "Choose an Email client :"));

                        break;
                    case 3: //MAIL PARA INFORMACIÓN GENERAL
                        final Intent mailIntent3= new Intent(Intent.ACTION_SEND);
                        mailIntent3.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@empresa.example"});
                        mailIntent3.putExtra(Intent.EXTRA_SUBJECT, "Consulta general desde la App Ejemplo:");
                        mailIntent3.putExtra(Intent.EXTRA_TEXT,
                                "\n\n\n\n\n\n\n\n\n Email enviado desde App Ejemplo.");
                        mailIntent3.setType("message/rfc822");
                        MainActivity.this.startActivity(Intent.createChooser(mailIntent3, "Choose an Email client :"));

                        break;

                }
            }
        });
        AlertDialog alert = builder.create();
        // The icon is set on the built dialog before show, so it appears next to the title.
        alert.setIcon(R.drawable.emailicon);
        alert.show();
    }

    /**
     * Método asociado al OnClick del icono de zona 'llamar'
     * @param view
     */
    public void llamar (View view){
        // Opens the dialer with a prefilled number. A method bound through a layout onClick
        // attribute must stay public, return void and take a single View.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: +34900000000"));
        startActivity(intent);
    }

    /**
     * Método asociado al OnClick del logo,
     * @param view
     */
    public void logo(View view){
        // Gives the same 30 ms feedback as the image buttons, then hands the web address to
        // whatever app handles ACTION_VIEW for it.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        String link="http://www.empresa.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Método asociado para la creación del menu context
     * @param menu
     * @param v
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Fills the menu shown on long press of any view registered with registerForContextMenu,
        // which in onCreate is only imgcorreo. v is not checked, so every registered view would
        // get this same menu.
        inflater.inflate(R.menu.menucorreo, menu);



    }

    /**
     * Routes results by request code: 1 reports whether an incident was registered and 2 refreshes
     * the communiqués button. Codes 4 and 5, from the catalogue and the dialer, fall through with
     * no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1) {

            // Any result other than RESULT_OK, including the user backing out with
            // RESULT_CANCELED, shows the not-registered message.
            if (resultCode==RESULT_OK){
                System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                Toast.makeText(getApplicationContext(), "Incidencia registrada.Contactaremos con usted lo antes posible", Toast.LENGTH_SHORT).show();
            }else{
                System.out.println("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
                Toast.makeText(getApplicationContext(), "Incidencia no registrada", Toast.LENGTH_SHORT).show();
            }

        }
        //AL VOLVER DEL LISTADO DE COMUNICADOS SE EJECUTA DE NUEVO LA CONSULTA PARA COMPROBAR SI HAY ALGUN NUEVO ID CON PENDIENTES
        else if(requestCode == 2) {

            // Each return from the list starts a new query. An AsyncTask instance can only be
            // executed once, so a fresh one is created every time.
            new EjecutoConsulta().execute();

        }
    }



    /**
     * Clase utilizada para ejecutar la consulta para ver el id del último comunicado registrado en la BBDD
     */
    private class EjecutoConsulta extends AsyncTask<Void, Void, Integer> {

        /**
         * Runs on the UI thread after doInBackground, which is why it can touch the views; the
         * returned Integer is unboxed into creobotonNotificaciones.
         */
        @Override
        protected void onPostExecute(Integer integer) {

            creobotonNotificaciones(integer);

        }

        /**
         * Runs on a worker thread, keeping the network call off the main thread.
         */
        @Override
        protected Integer doInBackground(Void... params) {

            // Stays 0 when the request, the response status or the JSON parsing fails, because
            // every exception is caught below.
            Integer numero=0;
            DefaultHttpClient httpclient= new DefaultHttpClient();
            String url="http://app.empresa.example/estructuraNueva/scripts/leerUltimaId.php";
            HttpGet httpGet= new HttpGet(url);
            try {
                ResponseHandler<String> responseHandler=new BasicResponseHandler();
                final String respuesta = httpclient.execute(httpGet, responseHandler);

                final JSONObject jsonResponse = new JSONObject(respuesta);
                // The response must be a JSON object whose "datos" member is an integer, the
                // latest communiqué id on the server.
                numero = jsonResponse.getInt("datos");

            } catch (Exception e) {
                System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL");
            }
            // Each call creates its own client, so its connections are released here whether or
            // not the request succeeded.
            httpclient.getConnectionManager().shutdown();

            return numero;
        }
    }

    /**
     * Método que vuelve a crear el boton de Comunicados en función del resultado obtenido (número)
     * @param numero Valor del id del último comunicado obtenido de la BBDD
     */
    private void creobotonNotificaciones(final Integer numero){

        // The preference is read afresh on each call, so an id that MuestroComunicado saved while
        // the list was open is taken into account.
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //Inicializo el fichero de preferencias
        SharedPreferences prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        //Develuelve 0 si no encuentra la clave "ultimoid".
        int ultimoid = prefs.getInt("ultimoid", 0);
        //SI EL ULTIMO ID LEIDO ES MAYOR O IGUAL AL RESULTADO DE LA CONSULTA, YA LO HA LEIDO
        if (ultimoid>=numero){

            // A stored id at or above the server's latest means nothing is unread; for example,
            // stored 15 and server 15 picks these normal drawables. A failed query returns 0, so a
            // stored id of 0 or more also lands here.
            imgnotificaciones.setImageResource(R.drawable.comunicados);
            imgnotificaciones.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:imgnotificaciones.setImageResource(R.drawable.comunicados2);
                            vibrator.vibrate(30);
                            break;
                        case MotionEvent.ACTION_UP:imgnotificaciones.setImageResource(R.drawable.comunicados);
                            Intent i= new Intent(getApplicationContext(),ComunicadosListado.class);
                            startActivityForResult(i,2);
                            break;
                    }
                    return true;
                }
            });
        }else{ //SI NO HA LEIDO ENTRO


            // A server id above the stored one, for example stored 12 and server 15, means a
            // communiqué newer than the last one opened exists, so the "new" drawables and
            // listener are used.
            imgnotificaciones.setImageResource(R.drawable.comunicadosnew);
            imgnotificaciones.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:imgnotificaciones.setImageResource(R.drawable.comunicadosnew2);
                            vibrator.vibrate(30);
                            break;
                        case MotionEvent.ACTION_UP:imgnotificaciones.setImageResource(R.drawable.comunicadosnew);
                            Intent i= new Intent(getApplicationContext(),ComunicadosListado.class);
                            startActivityForResult(i,2);
                            break;
                    }
                    return true;
                }
            });


        }

    }


}
