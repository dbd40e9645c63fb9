/*
 * Feeds a RecyclerView with Comunicado items, one row per list element. Each row shows the title
 * and an image that Picasso loads from the server's images path followed by getImg2(). Tapping a
 * row vibrates briefly and opens MuestroComunicado, passing the title as the "cadena" extra.
 */
package com.pribenor.oftecnica2.appcorporativa.adaptador;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.R;
import com.pribenor.oftecnica2.appcorporativa.actividades.MuestroComunicado;
import com.pribenor.oftecnica2.appcorporativa.clases.Comunicado;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdaptadorComunicados extends RecyclerView.Adapter<AdaptadorComunicados.NuevoViewHolder> {

    AppCompatActivity appCompatActivity;
    Context context;
    ArrayList<Comunicado> comunicados;
    LayoutInflater inflater;



    /**
     * The list is kept by reference, so getItemCount and onBindViewHolder see later changes to it
     * once the RecyclerView is notified of them.
     */
    public AdaptadorComunicados(AppCompatActivity appCompatActivity, Context context, ArrayList<Comunicado> comunicados) {
        this.appCompatActivity = appCompatActivity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comunicados = comunicados;
        this.context=context;
        System.out.println("CONSTRUCTOR NUEVO RECYCLERVIEW");
    }


    @Override
    public AdaptadorComunicados.NuevoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.layoutpropio2, parent, false);
        NuevoViewHolder vh = new NuevoViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(AdaptadorComunicados.NuevoViewHolder holder, final int position) {
        final Comunicado comunicado = comunicados.get(position);
        // The placeholder is set first so a recycled row does not keep the previous item's picture
        // while Picasso downloads the new one and then replaces it.
        holder.imagen.setImageResource(R.drawable.incidenciaprueba);
        String ruta = "http://servidor.example/estructuraNueva/images/" +  comunicado.getImg2();
        Picasso.with(appCompatActivity).load(ruta).into(holder.imagen);
        holder.titulo.setText(comunicado.getTitulo());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((Vibrator) appCompatActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                Intent i = new Intent(context, MuestroComunicado.class);
                String cadena = String.valueOf(comunicado.getTitulo());
                i.putExtra("cadena", cadena);
               appCompatActivity.startActivity(i);
            }
        });



    }


 @Override
    public int getItemCount() {

        return comunicados.size();

    }
   /**
    * Looks up the row's child views once, when the row is created, so each bind only sets their
    * contents.
    */
   public static class NuevoViewHolder extends RecyclerView.ViewHolder  {
       TextView titulo;
       ImageView imagen;
       LinearLayout linearLayout;

        public NuevoViewHolder(View v) {
            super(v);
            titulo = v.findViewById(R.id.titulo);
            imagen = v.findViewById(R.id.imagen);
           linearLayout = v.findViewById(R.id.container_holder);

        }
    }

}
