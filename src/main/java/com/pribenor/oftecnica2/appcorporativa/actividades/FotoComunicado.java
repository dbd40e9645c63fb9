/*
 * Shows one image: reads the "enlace" string extra from the starting Intent and lets Picasso
 * download it asynchronously into the imgFoto view.
 */
package com.pribenor.oftecnica2.appcorporativa.actividades;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.pribenor.oftecnica2.appcorporativa.R;
import com.squareup.picasso.Picasso;

public class FotoComunicado extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_comunicado);

        String enlace = getIntent().getExtras().getString("enlace");
        ImageView img= findViewById(R.id.imgFoto);
        Picasso.with(this).load(enlace).into(img);
    }
}
