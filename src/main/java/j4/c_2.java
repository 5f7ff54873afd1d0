package j4;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.rocla.notas.R;

import h0.f0_2;
import h0.r_2;

import java.util.WeakHashMap;

import u4.h_2;
import u4.m_2;
import u4.x_2;

/**
 * Builds and updates the button background: a ripple whose content is an inset pair of shape
 * layers, with a separate mask.
 */
public final class c_2 {
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public PorterDuff.Mode i;
    public ColorStateList j;
    public ColorStateList k;
    public ColorStateList l;
    public h_2 m;
    public boolean q;
    public RippleDrawable r;
    public int s;
    public boolean n = false;
    public boolean o = false;
    public boolean p = false;
    public final MaterialButton a;
    public m_2 b;

    public c_2(MaterialButton materialButton, m_2 shapeAppearanceModel) {
        this.a = materialButton;
        this.b = shapeAppearanceModel;
    }

    /**
     * Layers that do not exist yet are skipped; the stored model is used when e() builds them
     * later.
     */
    public final void c(m_2 shapeAppearanceModel) {
        this.b = shapeAppearanceModel;
        if (b(false) != null) {
            b(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (b(true) != null) {
            b(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (a() != null) {
            a().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * New insets are stored before e() runs, so a rebuilt background uses them. Padding moves by
     * the same delta to keep the content in place: top padding 10, old inset 4, new 6 gives
     * padding 12.
     */
    public final void d(int top, int bottom) {
        // Reads f0_2's static map, which initializes that class.
        WeakHashMap weakHashMap = f0_2.a;
        MaterialButton materialButton = this.a;
        int paddingStart = r_2.f(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = r_2.e(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.e;
        int oldBottom = this.f;
        this.f = bottom;
        this.e = top;
        if (!this.o) {
            e();
        }
        r_2.k(materialButton, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void f() {
        h_2 shapeDrawable = b(false);
        h_2 shapeDrawable2 = b(true);
        if (shapeDrawable != null) {
            float cornerRadius = this.h;
            ColorStateList colorStateList = this.k;
            shapeDrawable.o(cornerRadius);
            shapeDrawable.n(colorStateList);
            if (shapeDrawable2 != null) {
                float cornerRadius2 = this.h;
                // The surface layer's stroke is colorSurface only when n is set; otherwise it is
                // transparent.
                int color = this.n ? com.bumptech.glide.c_2.j(this.a, R.attr.colorSurface) : 0;
                shapeDrawable2.o(cornerRadius2);
                shapeDrawable2.n(ColorStateList.valueOf(color));
            }
        }
    }

    /**
     * Index 0 of the inner layer list is the surface layer and index 1 the main shape, matching
     * the order e() adds them.
     */
    public final h_2 b(boolean surfaceLayer) {
        LayerDrawable layerDrawable = this.r;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        LayerDrawable layerDrawable2 = (LayerDrawable) ((InsetDrawable) this.r.getDrawable(0)).getDrawable();
        return (h_2) layerDrawable2.getDrawable(surfaceLayer ? 0 : 1);
    }

    public final void e() {
        h_2 shapeDrawable = new h_2(this.b);
        MaterialButton materialButton = this.a;
        shapeDrawable.g(materialButton.getContext());
        z.b_2.h(shapeDrawable, this.j);
        PorterDuff.Mode mode = this.i;
        if (mode != null) {
            z.b_2.i(shapeDrawable, mode);
        }
        float width = this.h;
        ColorStateList colorStateList = this.k;
        shapeDrawable.o(width);
        shapeDrawable.n(colorStateList);
        h_2 surfaceDrawable = new h_2(this.b);
        // Tint 0 leaves the surface layer unfilled, so it only contributes its stroke.
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.h;
        int color = this.n ? com.bumptech.glide.c_2.j(materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.o(surfaceWidth);
        surfaceDrawable.n(ColorStateList.valueOf(color));
        h_2 maskDrawable = new h_2(this.b);
        this.m = maskDrawable;
        // The mask is tinted opaque (-1); a ripple mask only needs its alpha.
        z.b_2.g(maskDrawable, -1);
        this.r = new RippleDrawable(s4.a_2.a(this.l), new InsetDrawable(new LayerDrawable(new Drawable[]{surfaceDrawable, shapeDrawable}), this.c, this.e, this.d, this.f), this.m);
        materialButton.setInternalBackground(this.r);
        // This must come after this.r is assigned, because b() reads the layers from it.
        h_2 shapeDrawable2 = b(false);
        if (shapeDrawable2 != null) {
            shapeDrawable2.i(this.s);
        }
    }

    /**
     * Returns null when the ripple has at most one layer; otherwise the third layer if there is
     * one, else the second.
     */
    public final x_2 a() {
        LayerDrawable layerDrawable = this.r;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.r.getNumberOfLayers() > 2) {
            return (x_2) this.r.getDrawable(2);
        }
        return (x_2) this.r.getDrawable(1);
    }
}
