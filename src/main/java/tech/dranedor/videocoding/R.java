package tech.dranedor.videocoding;

public final class R {

    private R() {}
}
