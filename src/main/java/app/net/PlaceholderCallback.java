package app.net;

import app.install.InstallStateListener;

public final class PlaceholderCallback implements InstallStateListener {
}
