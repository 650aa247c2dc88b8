package com.rallerel.jim.clinica;

/**
 * One photo of the client's treatment: its url and its code (fi1..ri3, fa1..ra3, ff1..rf3, fs1).
 */
public class FotosList {
    private String url, code;

    public FotosList(String url, String code) {
        this.url = url;
        this.code = code;
    }

    public String getUrl() {
        return url;
    }
}
