package com.pribenor.oftecnica2.appcorporativa.clases;

/**
 * Incidencia de un cliente tal como la lista el servidor: su id, su fecha y su estado.
 */
public class Incidencia {

    private int id;
    private String fecha;
    private String estado;

    public Incidencia(int id, String fecha, String estado) {
        this.id = id;
        this.fecha = fecha;
        this.estado = estado;
    }

    public int getId() {
        return id;
    }

    public String getFecha() {
        return fecha;
    }
}
