/*
 * Gives media3 the extractor list built by ExtractorCreator. The overload that takes a URI and
 * headers goes to the interface default, which in media3 calls the no-argument createExtractors,
 * so both routes end in ExtractorCreator.
 */
package app.media.extractor;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

/**
 * Factory whose only own logic is createExtractors(); the other overrides return the interface's
 * defaults.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory value) {
        return ExtractorsFactory.super.setSubtitleParserFactory(value);
    }

    @Override
    public final Extractor[] createExtractors() {
        // The whole set of extractors, and their order, come from ExtractorCreator.
        return ExtractorCreator.createExtractors();
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(enabled);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

}
