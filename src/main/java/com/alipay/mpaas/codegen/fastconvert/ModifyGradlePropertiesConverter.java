/*
 * Appends android.enableAapt2, isUseCustomAapt and portalUseAAPT, each set to false, to
 * gradle.properties in the root project; the text starts with a newline so the first property is
 * not joined to the file's last existing line.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ModifyGradlePropertiesConverter implements IConverter {
    public ModifyGradlePropertiesConverter() {
    }

    public boolean convert(Map<String, Object> params, IFastConvertProvider fastConvertProvider) throws Exception {
        String rootPath = fastConvertProvider.rootProject();
        File gradlePropertiesFile = new File(rootPath, "gradle.properties");
        // The final true selects append mode, so existing properties are kept and every run adds
        // these lines again.
        FileUtils.write(gradlePropertiesFile, this.gradleProperties(), StandardCharsets.UTF_8.toString(), true);
        return true;
    }

    protected CharSequence gradleProperties() {
        return "\nandroid.enableAapt2=false\nisUseCustomAapt=false\nportalUseAAPT=false";
    }
}
