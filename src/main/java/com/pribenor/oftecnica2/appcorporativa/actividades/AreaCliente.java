/*
 * Lets a client open a screen to register a new incidencia or a screen listing their incidencias,
 * passing on the integer "id" extra this screen was started with. Each image swaps to a pressed
 * drawable and vibrates for 30 ms on ACTION_DOWN. On ACTION_UP it restores its drawable and starts
 * its screen. The new-incidencia screen is started for a result with request code 1, and
 * onActivityResult turns that result into a toast.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;

public class AreaCliente extends AppCompatActivity {

    ImageView nueva;
    ImageView mis;
    int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_client);

        // getExtras() returns null when the starting intent carries no extras, so this screen must
        // be started with extras; if the "id" key is missing, getInt reads it as 0.
        id=getIntent().getExtras().getInt("id");

        nueva=findViewById(R.id.nueva);
        mis=findViewById(R.id.mis);

        final Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        nueva.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        nueva.setImageResource(R.drawable.nuevaincidencia2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        nueva.setImageResource(R.drawable.nuevaincidencia);
                        Intent i = new Intent(getApplicationContext(), Incidencias.class);
                        i.putExtra("id", id);
                        // Request code 1 is the only one onActivityResult reacts to, and
                        // nuevaincidencia uses the same code.
                        startActivityForResult(i, 1);
                        break;
                }
                // Returning true for every action consumes the whole gesture, so ACTION_UP reaches
                // this listener and the view's own click handling never runs.
                return true;
            }
        });

        mis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent motionEvent){
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mis.setImageResource(R.drawable.misincidencias2);
                        vibrator.vibrate(30);
                        break;
                    case MotionEvent.ACTION_UP:
                        mis.setImageResource(R.drawable.misincidencias);
                        Intent i = new Intent(getApplicationContext(), MisIncidencias.class);
                        i.putExtra("id", id);
                        // Started without a result, so nothing from this screen comes back to
                        // onActivityResult.
                        startActivity(i);
                        break;

                }
                return true;
            }
        });



    }

    /**
     * Starts the screen with the "id" extra, as the touch handler does.
     */
    public void misincidencias(View view){
        Intent intent=new Intent(getApplicationContext(),MisIncidencias.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Does what the ACTION_UP branch of the nueva listener does, but without the image swap or the
     * vibration.
     */
    public void nuevaincidencia(View view){
        Intent i=new Intent(getApplicationContext(),Incidencias.class);
        i.putExtra("id", id);
        startActivityForResult(i,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled. RESULT_OK shows the registered toast, and any other
        // result code, such as RESULT_CANCELED when the user backs out, shows the not-registered
        // toast.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD");
                Toast.makeText(getApplicationContext(),"Incidencia registrada."+
                        "Contactaremos con usted lo antes posible",Toast.LENGTH_SHORT).show();
            }
            else{
                System.out.println("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");
                Toast.makeText(getApplicationContext(),"Incidencia no registrada",Toast.LENGTH_SHORT).show();
            }
        }
    }//onActivityResult
}//Class
