package com.pribenor.oftecnica2.appcorporativa.clases;

/**
 * Comunicado leído del servidor: título, texto, imagen (img), enlace y miniatura (img2).
 */
public class Comunicado {

    private String id;
    private String titulo;
    private String texto;
    private String img;
    private String link;
    private String img2;

    public Comunicado(String id, String titulo, String texto, String img, String link, String img2) {
        this.id = id;
        this.titulo = titulo;
        this.texto = texto;
        this.img = img;
        this.link = link;
        this.img2 = img2;
    }

    public String getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getImg2() {
        return img2;
    }
}
