// Stand-in for Play services' sign-in response, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package auth;

import com.google.android.gms.common.ConnectionResult;


import account.ResolveAccountResponse;

public class SignInResponse {
    public ConnectionResult result;
    public ResolveAccountResponse resolveResponse;
}
