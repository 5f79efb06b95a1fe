// Stand-in for XXPermissions (minified as d.l.a.*): the result callback (OnPermission).
package d.l.a;

import java.util.List;

public interface b {
    void b(List<String> granted, boolean all);

    void a(List<String> denied, boolean never);
}
