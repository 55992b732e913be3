/*
 * Runs a short converter sequence on one bean and provider: Gradle properties, then the module,
 * then files added to the root project. process runs them in order and logs each step by index. It
 * continues after a false result or an exception, and returns true only if all three return true
 * without throwing.
 */
package com.alipay.mpaas.codegen.applications;

import com.alipay.mpaas.codegen.fastconvert.AddFileToRootProjectConverter;
import com.alipay.mpaas.codegen.fastconvert.IConverter;
import com.alipay.mpaas.codegen.fastconvert.InsideGradlePropertiesConverter;
import com.alipay.mpaas.codegen.fastconvert.InsideModuleConverter;
import com.alipay.mpaas.codegen.fastconvert.ResourcesContext;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;

import java.util.List;
import java.util.Map;

public class InsideProjectConverter {

    public static final String TAG = InsideProjectConverter.class.getName();

    public boolean process(Map<String, Object> bean, final IFastConvertProvider provider) {

        // Both arguments are checked up front, before any converter touches the project.
        if (bean == null || provider == null) {
            throw new IllegalStateException("provider or bean is null");
        }

        List<IConverter> converters = Lists.newArrayList();
        converters.add(new InsideGradlePropertiesConverter());
        converters.add(new InsideModuleConverter());
        // The same root-project converter the application pipeline runs, given its own
        // ResourcesContext.
        converters.add(new AddFileToRootProjectConverter(new ResourcesContext()));

        boolean result = true;
        int i = 0;
        for (IConverter converter : converters) {
            try {
                boolean converted = converter.convert(bean, provider);
                // A false from any step makes the overall result false, and later successes cannot
                // restore it.
                result = converted && result;
                MdkEnv.INSTANCE.getLogger().d(TAG, "step" + i + "result =" + converted);

            } catch (Exception e){
                // An exception only logs its message and marks the run as failed; the remaining
                // converters still run.
                MdkEnv.INSTANCE.getLogger().d(TAG, "step" + i +" error:" + e.getMessage());

                result = false;
            }
            // The counter also advances after an exception, so step2 in the log always refers to
            // the root-project converter.
            i++;
        }
        return result;
    }
}
