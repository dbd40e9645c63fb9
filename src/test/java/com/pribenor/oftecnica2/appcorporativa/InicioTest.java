package com.pribenor.oftecnica2.appcorporativa;

import static com.pribenor.oftecnica2.appcorporativa.Prueba.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pribenor.oftecnica2.appcorporativa.actividades.Log;
import com.pribenor.oftecnica2.appcorporativa.actividades.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void laPantallaDeInicioMuestraSeisIconosYAbreElAreaDeCliente() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] iconos = {R.id.imgcorreo, R.id.imgmapa, R.id.imgincidencias, R.id.imgcatalogos, R.id.imgllamar, R.id.imgnotificaciones};
        for (int id : iconos) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        toca(main.findViewById(R.id.imgincidencias));
        abierta(main, Log.class);
    }
}
