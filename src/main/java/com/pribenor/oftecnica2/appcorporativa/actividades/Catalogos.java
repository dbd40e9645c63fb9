/*
 * Shows six catalog images and turns a tap on any of them into a choice of viewing, downloading or
 * skipping that catalog's PDF. On ACTION_DOWN each image's listener shows a pressed drawable and
 * vibrates. On ACTION_UP it restores the image and opens a dialog: the neutral button hands the
 * PDF address to another app through ACTION_VIEW, the positive button queues it with
 * DownloadManager into public Downloads, and the negative button cancels. The six listeners differ
 * only in drawables, address and saved file name, and all share the Vibrator fetched in onCreate.
 * logo opens a website the same way.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;

public class Catalogos extends AppCompatActivity {

    TextView txtContinuar;
    /**
     * Each image view is both a touch target and the image swapped to show the pressed state. The
     * listeners read these fields, so they must be bound before any touch arrives.
     */
    ImageView imgclimatizacion;
    ImageView imgelectricidad;
    ImageView imgelectronica;
    ImageView imgrecambios;
    ImageView imgaccesorios;
    ImageView imgiluminacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls; otherwise they return null and the
        // setOnTouchListener calls below fail.
        setContentView(R.layout.activity_catalogos);

        imgclimatizacion=findViewById(R.id.imgclimatizacion);
        imgelectricidad=findViewById(R.id.imgelectricidad);
        imgelectronica=findViewById(R.id.imgelectronica);
        imgrecambios=findViewById(R.id.imgrecambios);
        imgaccesorios=findViewById(R.id.imgaccesorios);
        imgiluminacion=findViewById(R.id.imgiluminacion);

        // Fetched once and declared final so every anonymous listener and dialog button below can
        // capture it. Each vibrate(30) gives a 30 millisecond pulse as tap feedback.
        final Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

    // A tap arrives as ACTION_DOWN and then ACTION_UP, so one tap shows the pressed image,
    // restores it and opens exactly one dialog. Other actions, such as ACTION_MOVE, match no case
    // and change nothing.
    imgclimatizacion.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View button, MotionEvent motionEvent){
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    imgclimatizacion.setImageResource(R.drawable.climatizacion2);
                    vibrator.vibrate(30);
                    break;
                case MotionEvent.ACTION_UP:
                    // The normal image is restored before the dialog opens, so it is no longer
                    // shown pressed while the dialog is up.
                    imgclimatizacion.setImageResource(R.drawable.climatizacion);

                    // Built from Catalogos.this because inside the listener plain this is the
                    // listener object, and the dialog needs the activity as its context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                    builder.setTitle(R.string.atencion);

                    // All six dialogs use the same title, question and button labels from string
                    // resources. setCancelable(true) also lets the back key close the dialog
                    // without any button being chosen.
                    builder.setMessage(R.string.pregunta)
                            .setCancelable(true)
                            .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                // The int argument identifies the pressed button and is not used.
                                // The address goes to whatever app handles http links, and
                                // startActivity throws ActivityNotFoundException if no app can
                                // take it.
                                public void onClick(DialogInterface dialog, int id) {
                                    vibrator.vibrate(30);
                                    String link="http://app-catalogos.example/estructuraNueva/catalogos/Climatizacion.pdf";
                                    Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(link));
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    vibrator.vibrate(30);
                                    // The download uses the same address as the neutral button, so
                                    // a changed catalog address must be edited in both handlers.
                                    Uri uri=Uri.parse("http://app-catalogos.example/estructuraNueva/catalogos/Climatizacion.pdf");
                                    DownloadManager.Request request=new DownloadManager.Request(uri);
                                    // The destination is public Downloads with a .pdf name, and the
                                    // download manager may need storage permission on older Android
                                    // versions.
                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Climatizacion.pdf");
                                    // Lets the media scanner index the saved file so other apps
                                    // can see it. The notification stays visible while downloading
                                    // and after completion, so the user can open the file from it.
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    // getSystemService is called on the enclosing activity, which
                                    // the nested listener can reach as an outer-class method.
                                    DownloadManager dm=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                                    // enqueue only queues the download and returns its id, which
                                    // is dropped here. This screen therefore never learns whether
                                    // the download finished, and the toast reports only that it
                                    // started. Each tap on the button queues another request.
                                    dm.enqueue(request);
                                    Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                }
                            })
                            .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    vibrator.vibrate(30);
                                    // cancel() closes the dialog the same way the back key does,
                                    // so nothing is opened or queued.
                                    dialog.cancel();
                                }
                            });
                    // show() must come before the getButton calls: the buttons exist only once the
                    // dialog has been shown, and before that getButton returns null, so recoloring
                    // them earlier would throw.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setIcon(R.drawable.question);
                    alertDialog.show();
                    Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    // All three buttons get colorPrimary, and every catalog dialog below repeats
                    // the same recoloring.
                    neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
            }
            // Returning true for every action consumes the whole gesture, so this listener keeps
            // receiving events through ACTION_UP and the view's own click handling never runs.
            return true;
        }
    });

        // Same steps as the climatizacion listener, using the electricidad drawables and a PDF
        // hosted on the fabricante site instead of the catalog server.
        imgelectricidad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgelectricidad.setImageResource(R.drawable.electricidad2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgelectricidad.setImageResource(R.drawable.electricidad);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                        builder.setTitle(R.string.atencion);

                        builder.setMessage(R.string.pregunta)
                                .setCancelable(true)
                                .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        // This address must stay identical to the one in the
                                        // download handler below; only the download handler sets
                                        // the saved file name.
                                        String link = "http://www.fabricante.example/site/img/cms/pdf/03CatR_09_2015_Electrcidiad.pdf";
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        Uri uri = Uri.parse("http://www.fabricante.example/site/img/cms/pdf/03CatR_09_2015_Electrcidiad.pdf");
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        // Each catalog saves under its own fixed name in
                                        // Downloads, so the six catalogs keep separate files
                                        // there.
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Electricidad.pdf");
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                        dm.enqueue(request);
                                        Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setIcon(R.drawable.question);
                        // As in the first listener, the dialog is shown before its buttons are
                        // fetched for recoloring.
                        alertDialog.show();
                        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                return true;
            }
        });

        // Same steps again for electronica; this PDF comes from the same catalog server as
        // climatizacion, not from the fabricante site.
        imgelectronica.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgelectronica.setImageResource(R.drawable.electronica2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Restored before the dialog is built, like the other five images.
                        imgelectronica.setImageResource(R.drawable.electronica);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                        builder.setTitle(R.string.atencion);

                        builder.setMessage(R.string.pregunta)
                                .setCancelable(true)
                                .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        String link="http://app-catalogos.example/estructuraNueva/catalogos/Electronica.pdf";
                                        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(link));
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        // Must match the neutral button's address above; the two
                                        // strings are kept separately in each listener.
                                        Uri uri=Uri.parse("http://app-catalogos.example/estructuraNueva/catalogos/Electronica.pdf");
                                        DownloadManager.Request request=new DownloadManager.Request(uri);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Electronica.pdf");
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        DownloadManager dm=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                                        dm.enqueue(request);
                                        Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setIcon(R.drawable.question);
                        // show() comes before getButton for the same reason as in the first
                        // dialog.
                        alertDialog.show();
                        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                return true;
            }
        });

        // Same steps for recambios; its PDF is on the fabricante site and is saved under the
        // Recambios file name.
        imgrecambios.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgrecambios.setImageResource(R.drawable.recambios2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgrecambios.setImageResource(R.drawable.recambios);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                        builder.setTitle(R.string.atencion);

                        builder.setMessage(R.string.pregunta)
                                .setCancelable(true)
                                .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        // The viewed address and the downloaded one must stay
                                        // identical, as in every listener.
                                        String link = "http://www.fabricante.example/site/img/cms/pdf/06_CATR_09-14_Spare_PartsAfter_Sale_Division.pdf";
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        Uri uri = Uri.parse("http://www.fabricante.example/site/img/cms/pdf/06_CATR_09-14_Spare_PartsAfter_Sale_Division.pdf");
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        // Saved into the public Downloads directory under a name
                                        // that differs from the other five catalogs.
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Recambios.pdf");
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                        dm.enqueue(request);
                                        Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setIcon(R.drawable.question);
                        // The three buttons can only be fetched and colored after this call.
                        alertDialog.show();
                        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                return true;
            }
        });

        // Same steps for accesorios, with its own drawables, fabricante-site address and saved
        // file name.
        imgaccesorios.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgaccesorios.setImageResource(R.drawable.accesorios2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgaccesorios.setImageResource(R.drawable.accesorios);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                        builder.setTitle(R.string.atencion);

                        builder.setMessage(R.string.pregunta)
                                .setCancelable(true)
                                .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        // Must match the download handler's address below.
                                        String link = "http://www.fabricante.example/site/img/cms/pdf/05_CatR_09_2015_Accesorios.pdf";
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        Uri uri = Uri.parse("http://www.fabricante.example/site/img/cms/pdf/05_CatR_09_2015_Accesorios.pdf");
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Accesorios.pdf");
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                        dm.enqueue(request);
                                        // Reports only that the download was queued, as in every
                                        // download handler.
                                        Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setIcon(R.drawable.question);
                        // Must precede the getButton calls below, which return null before the
                        // dialog is shown.
                        alertDialog.show();
                        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                return true;
            }
        });

        // Last of the six listeners. Adding a catalog image takes its own field, a binding in
        // onCreate, and a copy of this listener with that catalog's drawables, address and file
        // name.
        imgiluminacion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgiluminacion.setImageResource(R.drawable.iluminacion2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        imgiluminacion.setImageResource(R.drawable.iluminacion);

                        AlertDialog.Builder builder = new AlertDialog.Builder(Catalogos.this);

                        builder.setTitle(R.string.atencion);

                        builder.setMessage(R.string.pregunta)
                                .setCancelable(true)
                                .setNeutralButton(R.string.abrir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        // Kept equal to the address in the download handler below.
                                        String link = "http://www.fabricante.example/site/img/cms/pdf/02CatR_09_2015_Iluminacion.pdf";
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                        startActivity(intent);
                                    }
                                })
                                .setPositiveButton(R.string.descargar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        Uri uri = Uri.parse("http://www.fabricante.example/site/img/cms/pdf/02CatR_09_2015_Iluminacion.pdf");
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        // The Iluminacion file name keeps this download apart from
                                        // the other catalogs in Downloads.
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Catalogo Ejemplo Iluminacion.pdf");
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                        dm.enqueue(request);
                                        Toast.makeText(getApplicationContext(), "Comenzando descarga...", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        vibrator.vibrate(30);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setIcon(R.drawable.question);
                        // Shown before the buttons are recolored, as in all six dialogs.
                        alertDialog.show();
                        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button negativebutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        Button positivebutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        positivebutton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                // As in every listener, consuming all events keeps ACTION_UP coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Fetches its own Vibrator because the one in onCreate is a local variable out of scope here;
     * the View argument is not used. Opens the site through ACTION_VIEW, like the dialogs' neutral
     * buttons.
     */
    public void logo(View view) {
        final Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        String link="http://www.fabricante.example";
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(link));
        startActivity(intent);
    }

}//Class
