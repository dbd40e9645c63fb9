package com.pribenor.oftecnica2.appcorporativa;

import static com.pribenor.oftecnica2.appcorporativa.Prueba.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.actividades.ComunicadosListado;
import com.pribenor.oftecnica2.appcorporativa.actividades.FotoComunicado;
import com.pribenor.oftecnica2.appcorporativa.actividades.MainActivity;
import com.pribenor.oftecnica2.appcorporativa.actividades.MuestroComunicado;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComunicadosTest {

    @Before
    public void servidor() throws Exception {
        arrancaServidor();
    }

    static int anchoDeLaImagen(ImageView imagen) {
        return imagen.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth() : -1;
    }

    static int dibujo(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.imgnotificaciones)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void seLeeUnComunicadoConSuImagenYElIconoPasaALeido() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.comunicadosnew, dibujo(main));

        toca(main.findViewById(R.id.imgnotificaciones));
        Intent alListado = shadowOf(main).peekNextStartedActivity();
        ComunicadosListado listado = abierta(main, ComunicadosListado.class);
        RecyclerView lista = listado.findViewById(R.id.recycler_view);
        espera(() -> lista.getChildCount() == 2 && anchoDeLaImagen(lista.getChildAt(1).findViewById(R.id.imagen)) == 48);
        assertEquals("Horario de verano", ((TextView) lista.getChildAt(1).findViewById(R.id.titulo)).getText().toString());

        lista.getChildAt(1).performClick();
        MuestroComunicado comunicado = abierta(listado, MuestroComunicado.class);
        ImageView imagen = comunicado.findViewById(R.id.imgimagen);
        espera(() -> anchoDeLaImagen(imagen) == 160);
        assertEquals("Horario de verano", ((TextView) comunicado.findViewById(R.id.txttitulo)).getText().toString());
        assertEquals("Del 1 de julio al 31 de agosto atendemos de 8:00 a 15:00.", ((TextView) comunicado.findViewById(R.id.txttexto)).getText().toString());
        assertEquals(2, comunicado.getSharedPreferences("preferencias", Context.MODE_PRIVATE).getInt("ultimoid", 0));

        comunicado.findViewById(R.id.txtlink).performClick();
        Intent web = shadowOf(comunicado).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.empresa.example/horario", web.getDataString());

        imagen.performClick();
        FotoComunicado foto = abierta(comunicado, FotoComunicado.class);
        espera(() -> anchoDeLaImagen(foto.findViewById(R.id.imgFoto)) == 160);

        shadowOf(main).receiveResult(alListado, 0, null);
        espera(() -> dibujo(main) == R.drawable.comunicados);
    }

    @Test
    public void conUnComunicadoNuevoEnElServidorElIconoLoAvisa() {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferencias", Context.MODE_PRIVATE)
                .edit().putInt("ultimoid", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        espera(() -> dibujo(main) == R.drawable.comunicadosnew);
    }
}
