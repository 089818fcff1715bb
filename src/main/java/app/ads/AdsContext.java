package app.ads;

import com.velvovik.internal.impl.a_2;
import com.velvovik.internal.impl.h_2;

import mediation.UserInfo;

public abstract class AdsContext {
    public static final a_2 impl = new a_2();
    public static final UserInfo config = new UserInfo();
    public static h_2 manager;
}
