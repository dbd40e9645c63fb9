package com.pribenor.oftecnica2.appcorporativa;

import static com.pribenor.oftecnica2.appcorporativa.Prueba.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.pribenor.oftecnica2.appcorporativa.actividades.Catalogos;
import com.pribenor.oftecnica2.appcorporativa.actividades.ComunicadosListado;
import com.pribenor.oftecnica2.appcorporativa.actividades.Log;
import com.pribenor.oftecnica2.appcorporativa.actividades.MainActivity;
import com.pribenor.oftecnica2.appcorporativa.actividades.MisIncidencias;
import com.pribenor.oftecnica2.appcorporativa.actividades.MuestroIncidencia;
import com.pribenor.oftecnica2.appcorporativa.adaptador.AdaptadorIncidencias;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DispositivoTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static Intent vista(Activity actividad, String enlace) {
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(enlace, intent.getDataString());
        return intent;
    }

    private static void pulsaEnElDialogo(int boton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elCorreoOfreceLosCuatroDepartamentosConSusDirecciones() {
        String[][] direcciones = {
                {"comercial.nacional@empresa.example"},
                {"comercial1@empresa.example", "comercial.internacional@empresa.example"},
                {"soft@empresa.example", "dpto.tecnico@empresa.example", "oficinatecnica@empresa.example"},
                {"info@empresa.example"}};
        String[] departamentos = {"Departamento comercial nacional", "Departamento comercial internacional",
                "Departamento técnico", "Consulta general"};
        for (int i = 0; i < direcciones.length; i++) {
            toca(main.findViewById(R.id.imgcorreo));
            ListView lista = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(departamentos[i], lista.getItemAtPosition(i));
            lista.performItemClick(null, i, i);
            Intent selector = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
            Intent correo = selector.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, correo.getAction());
            assertArrayEquals(direcciones[i], correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
    }

    @Test
    public void elMapaYLaLlamadaSalenDeLaApp() {
        toca(main.findViewById(R.id.imgmapa));
        vista(main, "geo:0,0?z=4&q=Empresa Ejemplo");
        toca(main.findViewById(R.id.imgllamar));
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).peekNextStartedActivity().getAction());
        assertEquals("tel: 900000000", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.imgllamar).performClick();
        assertEquals("tel: +34900000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void elLogoAbreLaWebYLaEntradaLaPoliticaDePrivacidad() {
        pulsa(main, "www.empresa.example");
        vista(main, "http://www.empresa.example");
        Activity[] pantallas = {
                Robolectric.buildActivity(Log.class).setup().get(),
                Robolectric.buildActivity(ComunicadosListado.class).setup().get(),
                Robolectric.buildActivity(MisIncidencias.class, new Intent().putExtra("id", 1)).setup().get()};
        for (Activity pantalla : pantallas) {
            pulsa(pantalla, "www.empresa.example");
            vista(pantalla, "http://www.empresa.example");
        }
        pulsa(pantallas[0], "Política de privacidad");
        vista(pantallas[0], "http://postventa.app.empresa.example/politica.html");
    }

    @Test
    public void cadaCatalogoSeAbreOSeDescarga() {
        toca(main.findViewById(R.id.imgcatalogos));
        Catalogos catalogos = abierta(main, Catalogos.class);
        pulsa(catalogos, "www.fabricante.example");
        vista(catalogos, "http://www.fabricante.example");

        String fabricante = "http://www.fabricante.example/site/img/cms/pdf/";
        String propios = "http://app-catalogos.example/estructuraNueva/catalogos/";
        Object[][] tabla = {
                {R.id.imgclimatizacion, propios + "Climatizacion.pdf", "Climatizacion"},
                {R.id.imgelectricidad, fabricante + "03CatR_09_2015_Electrcidiad.pdf", "Electricidad"},
                {R.id.imgelectronica, propios + "Electronica.pdf", "Electronica"},
                {R.id.imgrecambios, fabricante + "06_CATR_09-14_Spare_PartsAfter_Sale_Division.pdf", "Recambios"},
                {R.id.imgaccesorios, fabricante + "05_CatR_09_2015_Accesorios.pdf", "Accesorios"},
                {R.id.imgiluminacion, fabricante + "02CatR_09_2015_Iluminacion.pdf", "Iluminacion"}};
        DownloadManager descargas = (DownloadManager) catalogos.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < tabla.length; i++) {
            toca(catalogos.findViewById((Integer) tabla[i][0]));
            pulsaEnElDialogo(DialogInterface.BUTTON_NEUTRAL);
            vista(catalogos, (String) tabla[i][1]);

            toca(catalogos.findViewById((Integer) tabla[i][0]));
            pulsaEnElDialogo(DialogInterface.BUTTON_POSITIVE);
            assertEquals(i + 1, shadowOf(descargas).getRequestCount());
            DownloadManager.Request peticion = shadowOf(descargas).getRequest(i);
            assertEquals(tabla[i][1], shadowOf(peticion).getUri().toString());
            File destino = new File(shadowOf(peticion).getDestination().getPath());
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Catalogo Ejemplo " + tabla[i][2] + ".pdf"), destino);
            assertEquals("Comenzando descarga...", ShadowToast.getTextOfLatestToast());
        }
        toca(catalogos.findViewById(R.id.imgrecambios));
        pulsaEnElDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(catalogos).getNextStartedActivity());
    }

    @Test
    public void unaIncidenciaGuardadaSeOlvidaSinPerderLasDemas() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(misIncidencias()))) {
            out.writeObject(new ArrayList<>(Arrays.asList(5, 7, 9)));
        }
        MuestroIncidencia muestro = Robolectric.buildActivity(MuestroIncidencia.class, new Intent().putExtra("id", 7)).setup().get();
        muestro.eliminoIncidencia();
        assertEquals(Arrays.asList(5, 9), guardadas());
        new AdaptadorIncidencias(muestro, muestro, new ArrayList<>()).borroIncidencia(5);
        assertEquals(Arrays.asList(9), guardadas());
        assertEquals(0, abiertosSobreMisIncidencias());
    }

    /** Los descriptores que este proceso aún tiene abiertos sobre misincidencias.ab. */
    private static int abiertosSobreMisIncidencias() throws IOException {
        Path fichero = misIncidencias().toPath().toRealPath();
        int abiertos = 0;
        try (DirectoryStream<Path> descriptores = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptores) {
                try {
                    if (fichero.equals(Files.readSymbolicLink(descriptor))) {
                        abiertos++;
                    }
                } catch (IOException e) {
                    // se cerró mientras se recorría la lista
                }
            }
        }
        return abiertos;
    }
}
