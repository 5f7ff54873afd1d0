// Stand-in for androidx.room.RoomOpenDelegate (called b1.r0_2): a create, c drop, r onCreate, s onOpen, t onPreMigrate, u onPostMigrate, v validate.
package b1;

import app.room.support.ValidationResult;

import k1.a_2;

public abstract class r0_2 {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public r0_2(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public abstract void a(a_2 db);

    public abstract void c(a_2 db);

    public abstract void r(a_2 db);

    public abstract void s(a_2 db);

    public abstract void t(a_2 db);

    public abstract void u(a_2 db);

    public abstract ValidationResult v(a_2 db);
}
