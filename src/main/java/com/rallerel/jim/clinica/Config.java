package com.rallerel.jim.clinica;

public class Config {
    public static final String env="http://www.clinica.example/administrador/android/images.php?idCliente="+TokenActivity.idCliente;
    public static final String server=System.getProperty("clinica.server","http://www.clinica.example")+"/administrador/android/";
}
