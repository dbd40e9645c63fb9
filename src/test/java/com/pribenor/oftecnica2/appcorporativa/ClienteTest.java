package com.pribenor.oftecnica2.appcorporativa;

import static com.pribenor.oftecnica2.appcorporativa.Prueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribenor.oftecnica2.appcorporativa.actividades.AreaCliente;
import com.pribenor.oftecnica2.appcorporativa.actividades.Incidencias;
import com.pribenor.oftecnica2.appcorporativa.actividades.Log;
import com.pribenor.oftecnica2.appcorporativa.actividades.MainActivity;
import com.pribenor.oftecnica2.appcorporativa.actividades.MisIncidencias;
import com.pribenor.oftecnica2.appcorporativa.actividades.MuestroIncidencia;
import com.pribenor.oftecnica2.appcorporativa.actividades.Registrar;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Before
    public void servidor() throws Exception {
        arrancaServidor();
    }

    private static Log entrada() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        toca(main.findViewById(R.id.imgincidencias));
        return abierta(main, Log.class);
    }

    private static String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    private static Registrar rellenaRegistro(Log log, String user) {
        pulsa(log, "Registrarse");
        Registrar registrar = abierta(log, Registrar.class);
        int[] campos = {R.id.txtuser, R.id.txtpass, R.id.txtmail, R.id.txtnomb, R.id.txtcif, R.id.txttelf, R.id.txtcontacto};
        String[] valores = {user, "clave secreta", user + "@cliente.example", "Talleres Pérez", "B12345678", "600000000", "Ana"};
        for (int i = 0; i < campos.length; i++) {
            escribe(registrar, campos[i], valores[i]);
        }
        return registrar;
    }

    private static void entra(Log log, String user, String pass) {
        escribe(log, R.id.txtid, user);
        escribe(log, R.id.txtcif, pass);
        pulsa(log, "Entrar");
    }

    /** Se registra desde la pantalla de entrada, que recibe el resultado como lo haría en Android. */
    private static void registra(Log log, String user) {
        Registrar registrar = rellenaRegistro(log, user);
        pulsa(registrar, "Registrar");
        espera(registrar::isFinishing);
        ShadowActivity.IntentForResult peticion = shadowOf(log).getNextStartedActivityForResult();
        shadowOf(log).receiveResult(peticion.intent, shadowOf(registrar).getResultCode(), shadowOf(registrar).getResultIntent());
    }

    private static AreaCliente areaDe(String user) {
        Log log = entrada();
        registra(log, user);
        entra(log, user, "clave secreta");
        espera(() -> shadowOf(log).peekNextStartedActivity() != null);
        return abierta(log, AreaCliente.class);
    }

    @Test
    public void unClienteNuevoSeRegistraYEntraEnSuArea() {
        Log log = entrada();
        registra(log, "nuevo");
        espera(() -> conTexto(log.getWindow().getDecorView(), "Cuenta registrada") != null);

        entra(log, "nuevo", "clave secreta");
        espera(() -> shadowOf(log).peekNextStartedActivity() != null);
        AreaCliente area = abierta(log, AreaCliente.class);
        assertTrue(area.getIntent().getIntExtra("id", 0) > 0);
    }

    @Test
    public void laEntradaAvisaDelCampoVacioYDeLaClaveIncorrecta() {
        Log log = entrada();
        registra(log, "rosa");
        entra(log, "rosa", "");
        assertEquals("Completa todos los campos", texto(log, R.id.txtcarga));
        assertEquals(Color.RED, ((TextView) log.findViewById(R.id.txtcarga)).getCurrentTextColor());

        entra(log, "rosa", "otra clave");
        espera(() -> texto(log, R.id.txtcarga).equals("LOGIN INCORRECTO..."));
        assertNull(shadowOf(log).getNextStartedActivity());
    }

    @Test
    public void elRegistroAvisaDelCampoVacioYDelNombreOcupado() {
        Log log = entrada();
        registra(log, "pedro");
        Registrar registrar = rellenaRegistro(log, "pedro");
        escribe(registrar, R.id.txtcontacto, "");
        pulsa(registrar, "Registrar");
        assertEquals("Completa todos los campos", ShadowToast.getTextOfLatestToast());

        escribe(registrar, R.id.txtcontacto, "Ana");
        pulsa(registrar, "Registrar");
        espera(() -> "Nombre de usuario no disponible".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(registrar.isFinishing());
    }

    @Test
    public void sinServidorLaEntradaYElRegistroLoDicen() throws Exception {
        servidor.para();
        try {
            Log log = entrada();
            entra(log, "alguien", "clave");
            espera(() -> texto(log, R.id.txtcarga).equals("IMPOSIBLE CONECTAR..."));

            pulsa(rellenaRegistro(log, "alguien"), "Registrar");
            espera(() -> "Imposible conectar con el servidor".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            servidor.arranca();
        }
    }

    @Test
    public void unaIncidenciaSeRegistraSeGuardaYSeSigueSuEstado() throws Exception {
        AreaCliente area = areaDe("lucia");
        toca(area.findViewById(R.id.nueva));
        ShadowActivity.IntentForResult peticion = shadowOf(area).peekNextStartedActivityForResult();
        assertEquals(1, peticion.requestCode);
        Incidencias incidencias = abierta(area, Incidencias.class);
        incidencias.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Rellene todos los campos", ShadowToast.getTextOfLatestToast());

        escribe(incidencias, R.id.txtref, "REF-10");
        escribe(incidencias, R.id.txtserie, "S/N 4471");
        escribe(incidencias, R.id.txtfactura, "F-2026/31");
        escribe(incidencias, R.id.txtdesc, "No enfría & hace ruido");
        incidencias.findViewById(R.id.btnEnviar).performClick();
        espera(incidencias::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(incidencias).getResultCode());
        int nueva = guardadas().get(0);
        assertEquals(Arrays.asList(nueva), guardadas());
        shadowOf(area).receiveResult(peticion.intent, Activity.RESULT_OK, null);
        assertEquals("Incidencia registrada.Contactaremos con usted lo antes posible", ShadowToast.getTextOfLatestToast());

        toca(area.findViewById(R.id.mis));
        MisIncidencias mis = abierta(area, MisIncidencias.class);
        RecyclerView lista = mis.findViewById(R.id.recycler_view);
        espera(() -> lista.getChildCount() == 1);
        assertEquals(String.valueOf(nueva), ((TextView) lista.getChildAt(0).findViewById(R.id.txtid)).getText().toString());
        assertEquals(LocalDate.now().toString(), ((TextView) lista.getChildAt(0).findViewById(R.id.txtfecha)).getText().toString());

        lista.getChildAt(0).performClick();
        MuestroIncidencia muestro = abierta(mis, MuestroIncidencia.class);
        espera(() -> texto(muestro, R.id.txtestado).equals("PENDIENTE"));
        assertEquals(String.valueOf(nueva), texto(muestro, R.id.txtincidencia));
        assertEquals(muestro.getResources().getColor(R.color.colorEstado), ((TextView) muestro.findViewById(R.id.txtestado)).getCurrentTextColor());
    }

    @Test
    public void conUnClienteQueElServidorNoConoceNadaSeRegistraNiSeComprueba() {
        AreaCliente area = Robolectric.buildActivity(AreaCliente.class, new Intent().putExtra("id", 9999)).setup().get();
        area.findViewById(R.id.mis).performClick();
        assertEquals(9999, abierta(area, MisIncidencias.class).getIntent().getIntExtra("id", 0));

        area.findViewById(R.id.nueva).performClick();
        ShadowActivity.IntentForResult peticion = shadowOf(area).peekNextStartedActivityForResult();
        assertEquals(1, peticion.requestCode);
        Incidencias incidencias = abierta(area, Incidencias.class);
        for (int campo : new int[] {R.id.txtref, R.id.txtserie, R.id.txtfactura, R.id.txtdesc}) {
            escribe(incidencias, campo, "x");
        }
        incidencias.findViewById(R.id.btnEnviar).performClick();
        espera(incidencias::isFinishing);
        shadowOf(area).receiveResult(peticion.intent, shadowOf(incidencias).getResultCode(), null);
        assertEquals("Incidencia no registrada", ShadowToast.getTextOfLatestToast());

        MuestroIncidencia muestro = Robolectric.buildActivity(MuestroIncidencia.class, new Intent().putExtra("id", 9999)).setup().get();
        espera(() -> texto(muestro, R.id.txtestado).equals("NO SE HA PODIDO COMPROBAR"));
    }
}
