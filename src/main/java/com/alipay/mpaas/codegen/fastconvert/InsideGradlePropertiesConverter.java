/*
 * Appends the parent's gradle properties text, plus a final quinoxless=true line, to the root
 * project's gradle.properties file.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class InsideGradlePropertiesConverter  extends ModifyGradlePropertiesConverter {
    @Override
    public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
        String rootProject= provider.rootProject();
        // The true flag appends, creating the file if absent; each run adds the block again.
        FileUtils.write(new File(rootProject, "gradle.properties"),
                gradleProperties(),
                StandardCharsets.UTF_8.toString(), true);
        return true;
    }

    @Override
    protected CharSequence gradleProperties() {
        // Extends the parent text with one more line after a newline separator.
        return super.gradleProperties() + "\n" +
                "quinoxless=true";
    }

}
