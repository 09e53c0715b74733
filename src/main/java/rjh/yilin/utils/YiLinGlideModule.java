package rjh.yilin.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 配置。glide compiler 由它生成 rjh.yilin.utils.GlideApp
 */
@GlideModule
public final class YiLinGlideModule extends AppGlideModule {

    /**
     * Returning false makes Glide skip modules declared in the manifest, so this annotated module
     * is the only configuration it uses.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
