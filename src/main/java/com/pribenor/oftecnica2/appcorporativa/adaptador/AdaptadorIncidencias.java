/*
 * Feeds a RecyclerView with Incidencia items, each row showing the incident's id and date. A tap
 * on a row goes through menuIncidencias, which vibrates and opens MuestroIncidencia with the id as
 * the int "id" extra that MuestroIncidencia's onCreate reads. borroIncidencia does the same read,
 * remove-by-value and rewrite of the serialized id list on external storage as
 * MuestroIncidencia.eliminoIncidencia.
 */
package com.pribenor.oftecnica2.appcorporativa.adaptador;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenor.oftecnica2.appcorporativa.R;
import com.pribenor.oftecnica2.appcorporativa.actividades.MuestroIncidencia;
import com.pribenor.oftecnica2.appcorporativa.clases.Incidencia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AdaptadorIncidencias extends RecyclerView.Adapter<AdaptadorIncidencias.NuevoViewHolder> {

    AppCompatActivity appCompatActivity;
    Context context;
    ArrayList<Incidencia> incidencias;
    LayoutInflater inflater;



    /**
     * The list is kept by reference; the RecyclerView reflects changes to it only after it is
     * notified of them.
     */
    public AdaptadorIncidencias(AppCompatActivity appCompatActivity, Context context, ArrayList<Incidencia> incidencias) {
        this.appCompatActivity = appCompatActivity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.incidencias = incidencias;
        this.context=context;
        System.out.println("CONSTRUCTOR NUEVO RECYCLERVIEW");
    }


    @Override
    public AdaptadorIncidencias.NuevoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.layoutpropio2incidencias, parent, false);
        NuevoViewHolder vh = new NuevoViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(AdaptadorIncidencias.NuevoViewHolder holder, final int position) {


        final Incidencia incidencia = incidencias.get(position);
        // String.valueOf is needed because passing an int straight to setText(int) would treat it
        // as a string resource id and fail when no such resource exists.
        holder.txtid.setText(String.valueOf(incidencia.getId()));
        holder.txtfecha.setText(incidencia.getFecha());


        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // incident it currently shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuIncidencias(incidencia.getId());

            }
        });



    }


    public void menuIncidencias(int numero){
                ((Vibrator) appCompatActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                Intent i = new Intent(context, MuestroIncidencia.class);
                // Must stay an int extra under the key "id" so that getInt("id") in
                // MuestroIncidencia finds it; otherwise that call falls back to 0.
                i.putExtra("id", numero);
                context.startActivity(i);

    }
    public void borroIncidencia(Integer numero){
        Toast.makeText(context, "ESTO ES LO QUE FALTA", Toast.LENGTH_LONG).show();


        ArrayList<Integer> ids = new ArrayList<>();
        String nombreFichero = "misincidencias.ab";

        File tarjeta;
        try {
            tarjeta = Environment.getExternalStorageDirectory();
            File archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);
            FileInputStream fis = new FileInputStream(archivo);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The file holds one serialized ArrayList; if it cannot be read the method returns
            // here and leaves the file untouched.
            ids = (ArrayList) ois.readObject();
            ois.close();


        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA6");
            return;
        }

        // numero is an Integer, so this calls remove(Object) and drops the first element equal to
        // it rather than the element at that index; for example [3, 7] with 7 becomes [3].
        ids.remove(numero);
        System.out.println(Arrays.toString(ids.toArray()));

        try {

            tarjeta = Environment.getExternalStorageDirectory();

            File archivo = new File(tarjeta.getAbsolutePath(), nombreFichero);

            // Opening the stream truncates the file before the shortened list is written; a
            // failure is only logged.
            FileOutputStream fos = new FileOutputStream(archivo);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(ids);
            oos.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR ESCRITURA7");
        }


    }

 @Override
    public int getItemCount() {

        return incidencias.size();

    }
   /**
    * Looks up the row's child views once at creation so that onBindViewHolder only fills them.
    */
   public static class NuevoViewHolder extends RecyclerView.ViewHolder  {
       TextView txtid, txtfecha;
       ImageView imagen;
       LinearLayout linearLayout;

        public NuevoViewHolder(View v) {
            super(v);

            txtid = v.findViewById(R.id.txtid);
            imagen = v.findViewById(R.id.imagen);
            txtfecha = v.findViewById(R.id.txtfecha);
           linearLayout = v.findViewById(R.id.container_holder);

        }
    }

}
