// Stand-in for Play services' ClientSettings, built by app.binding.DialogBinding.buildRequest (an unreachable library kind). Compile only.
package app.settings;

import android.accounts.Account;


import app.collection.ScopeSet;
import app.options.ClientOptions;

public class ClientSettings {
    public ClientSettings(Account account, ScopeSet scopes, String realClientPackage, String realClientClass, ClientOptions options) {
    }
}
