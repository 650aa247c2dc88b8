/*
 * Holds server address strings; server's base comes from the clinica.server system property, or
 * the default host if that is unset.
 */
package com.rallerel.jim.clinica;

public class Config {
    public static final String env="https://www.clinica.example/administrador/android/images.php?idCliente="+TokenActivity.idCliente;
    public static final String server=System.getProperty("clinica.server","https://www.clinica.example")+"/administrador/android/";
}
