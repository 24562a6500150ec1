package levis.app.utils;

public class Logg {}
