// Stand-in for the ad SDK (no ad service is reached here): hears how a load of z.a ended.
package z;

import p.m_2;

public abstract class b_2 {
    public abstract void b(a ad);

    public abstract void a(m_2 loadAdError);
}
