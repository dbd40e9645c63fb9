package com.pribenor.oftecnica2.appcorporativa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import servidor.ServidorEmpresa;

/** Lo que las pruebas hacen como un usuario: tocar, escribir, esperar al servidor y seguir a la pantalla abierta. */
final class Prueba {

    static ServidorEmpresa servidor;

    static synchronized void arrancaServidor() throws IOException {
        if (servidor == null) {
            servidor = new ServidorEmpresa(80, Paths.get("stubs/servidor"));
            servidor.arranca();
        }
    }

    /** Deja correr el hilo principal hasta que se cumpla la condición (las tareas de red van en otros hilos). */
    static void espera(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                fail("no llegó a cumplirse a tiempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void toca(View vista) {
        long t = SystemClock.uptimeMillis();
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void escribe(Activity actividad, int id, String texto) {
        EditText campo = actividad.findViewById(id);
        shadowOf(actividad).setCurrentFocus(campo);
        campo.setText(texto);
    }

    static File misIncidencias() {
        return new File(Environment.getExternalStorageDirectory(), "misincidencias.ab");
    }

    /** Los ids que la app guarda en misincidencias.ab. */
    @SuppressWarnings("unchecked")
    static ArrayList<Integer> guardadas() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(misIncidencias()))) {
            return (ArrayList<Integer>) in.readObject();
        }
    }

    /** La vista que muestra ese texto, bajo la raíz dada. */
    static View conTexto(View raiz, String texto) {
        if (raiz instanceof TextView && texto.contentEquals(((TextView) raiz).getText())) {
            return raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = conTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Pulsa lo que en la pantalla muestra ese texto. */
    static void pulsa(Activity actividad, String texto) {
        conTexto(actividad.getWindow().getDecorView(), texto).performClick();
    }

    /** Arranca, como lo haría Android, la pantalla que la actividad acaba de abrir, que ha de ser de esa clase. */
    static <T extends Activity> T abierta(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }
}
