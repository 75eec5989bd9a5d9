package app.media.extractor;

import K0.r_2;
import K0.w_2;
import K0.x_2;

import android.net.Uri;

import f1.t_2;

import java.util.Map;

/**
 * Factory whose only own logic is b(); the other overrides pass this factory and their argument to
 * w_2 and return its result.
 */
public final class DefaultExtractorsFactory implements x_2 {
    @Override
    public x_2 a(t_2.a_2 value) {
        return w_2.c(this, value);
    }

    @Override
    public final r_2[] b() {
        return ExtractorCreator.createExtractors();
    }

    @Override
    public x_2 c(boolean enabled) {
        return w_2.b(this, enabled);
    }

    @Override
    public r_2[] d(Uri uri, Map map) {
        return w_2.a(this, uri, map);
    }

}
