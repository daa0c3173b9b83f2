// Stand-in for the Play services scope set that app.binding.DialogBinding.buildRequest passes on (unreachable). Compile only.
package app.collection;

public class ScopeSet {
}
