/*
 * Applies a fixed sequence of converters to an Android project, all sharing one configuration map
 * and one provider of project folders. main builds the list and runs each converter in order. It
 * logs each step's result and keeps going after a failure, returning false if any step returned
 * false or threw. The single-step helpers each run one converter alone, print the stack trace on
 * an exception and return false. The command-line main loads a JSON config file into the map and
 * runs only the assets step against fixed folders.
 */
package com.alipay.mpaas.codegen.applications;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.mpaas.codegen.fastconvert.AddFileToRootProjectConverter;
import com.alipay.mpaas.codegen.fastconvert.AddFilesToMainModuleResources;
import com.alipay.mpaas.codegen.fastconvert.AddedMainModuleConverter;
import com.alipay.mpaas.codegen.fastconvert.GenerateActivityAgentConverter;
import com.alipay.mpaas.codegen.fastconvert.GenerateYW1222JpgConverter;
import com.alipay.mpaas.codegen.fastconvert.IConverter;
import com.alipay.mpaas.codegen.fastconvert.MainModuleConverter;
import com.alipay.mpaas.codegen.fastconvert.ModifyAndroidManifestConverter;
import com.alipay.mpaas.codegen.fastconvert.ModifyGradlePropertiesConverter;
import com.alipay.mpaas.codegen.fastconvert.ModifyGradleVersionConverter;
import com.alipay.mpaas.codegen.fastconvert.ResourcesContext;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ApplicationFastConvertMain {

    /**
     * Log tag for the per-step debug messages, set to the fully qualified class name.
     */
    public static final String TAG = ApplicationFastConvertMain.class.getName();
    /**
     * 依次执行所有转换步骤，并输出每一个步骤的结果
     * @param bean
     * @param provider
     * @return 所有步骤都成功时为 true
     */
    public boolean main(Map<String, Object> bean, final IFastConvertProvider provider) {

        // Every converter uses both arguments, so a null is rejected before any file is touched.
        if (bean == null || provider == null) {
            throw new IllegalStateException("provider or bean is null");
        }

        // Converters run in the order they are added, and the logged step number is the list
        // index. For example, step0 is the application agent, step1 the activity agent and step10
        // the assets converter.
        List<IConverter> converters = Lists.newArrayList();

        converters.add(createLauncherApplicationConverter());
        converters.add(createLauncherActivityAgent());
        converters.add(new ModifyGradlePropertiesConverter());
        converters.add(new ModifyAndroidManifestConverter());
        converters.add(new GenerateYW1222JpgConverter());
        converters.add(new ModifyGradleVersionConverter());
        converters.add(new MainModuleConverter());
        // Each resource-based converter receives its own new ResourcesContext instead of sharing
        // one.
        converters.add(new AddedMainModuleConverter(new ResourcesContext()));
        converters.add(new AddFilesToMainModuleResources(new ResourcesContext()));
        converters.add(new AddFileToRootProjectConverter(new ResourcesContext()));
        converters.add(new AddFilesToMainModuleAssetsConverter(new ResourcesContext()));

        boolean result = true;
        int i = 0;
        for (IConverter converter : converters) {
            try {
                boolean converted = converter.convert(bean, provider);
                // Once result is false it stays false, while later steps still run. If step3
                // returns false and the others return true, main returns false after all eleven
                // steps.
                result = converted && result;
                MdkEnv.INSTANCE.getLogger().d(TAG, "step" + i + "result =" + converted);

            } catch (Exception e){
                MdkEnv.INSTANCE.getLogger().d(TAG, "step" + i +" error:" + e.getMessage());

                result = false;
            }
            // i is incremented after the try/catch, so logged step numbers match list positions
            // even when a step throws.
            i++;
        }
        return result;
    }
    /**
     * Builds the agent generator from the ApplicationAgent.java.ft template with output
     * MockLauncherApplicationAgent.java; main runs it as step0.
     */
    private GenerateActivityAgentConverter createLauncherApplicationConverter() {
        return new GenerateActivityAgentConverter(new ResourcesContext(), "ApplicationAgent.java.ft", "MockLauncherApplicationAgent.java");
    }

    /**
     * Public entry that runs the assets step alone; on an exception it only prints the stack trace
     * and returns false.
     */
    public static boolean addFilesToMainModuleAssets(Map<String, Object> bean,
                                                     final IFastConvertProvider provider) {
        try {
            return new AddFilesToMainModuleAssetsConverter(new ResourcesContext())
                    .convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean modifyGradleVersion(Map<String, Object> bean,
                                        final IFastConvertProvider provider) {
        try {
            return new ModifyGradleVersionConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs only the image-generation converter, with the same catch-and-return-false handling as
     * the other helpers.
     */
    public static boolean generateYw1222Jpg(Map<String, Object> bean,
                                      final IFastConvertProvider provider) {
        try {
            return new GenerateYW1222JpgConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Same pattern as the other helpers, but it also logs the exception message through MdkEnv's
     * error logger under the tag "modifyAndroidManifest".
     */
    public static boolean modifyAndroidManifest(Map<String, Object> bean,
                                                     final IFastConvertProvider provider) {
        try {
            return new ModifyAndroidManifestConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            MdkEnv.INSTANCE.getLogger().e("modifyAndroidManifest", e.getMessage());
            return false;
        }
    }

    private boolean modifyGradleProperties(Map<String, Object> bean,
                                           final IFastConvertProvider provider) {
        try {
            return new ModifyGradlePropertiesConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean generateActivityAgent(Map<String, Object> bean,
                                          final IFastConvertProvider provider) {
        try {
            return createLauncherActivityAgent().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the agent generator from the ActivityAgent.java.ft template with output
     * MockLauncherActivityAgent.java; main runs it as step1.
     */
    private GenerateActivityAgentConverter createLauncherActivityAgent() {
        return new GenerateActivityAgentConverter(new ResourcesContext(),
                "ActivityAgent.java.ft", "MockLauncherActivityAgent.java");
    }

    private boolean generateApplicationAgent(Map<String, Object> bean,
                                             final IFastConvertProvider provider) {
        try {
            return createLauncherApplicationConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean modifyMainModuleGradle(Map<String, Object> bean,
                                           final IFastConvertProvider provider) {
        try {
            return new MainModuleConverter().convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean addedFilesToMainModule(Map<String, Object> bean,
                                           final IFastConvertProvider provider) {
        try {
            return new AddedMainModuleConverter(new ResourcesContext()).convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean addFilesToMainModuleResources(Map<String, Object> bean,
                                                  final IFastConvertProvider provider) {
        try {
            return new AddFilesToMainModuleResources(new ResourcesContext())
                    .convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private boolean addFilesToRootProject(Map<String, Object> bean,
                                          final IFastConvertProvider provider) {
        try {
            return new AddFileToRootProjectConverter(new ResourcesContext())
                    .convert(bean, provider);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Development entry point that runs only the assets step against hard-coded folders.
     */
    public static void main(String[] args) {
        final File jsonFile = new File("/Users/developer/Desktop", "YOUR_APP_ID-default-Android.config");
        // content stays null if the file cannot be read. The bean passed to
        // addFilesToMainModuleAssets is then null, and the resulting exception inside convert is
        // caught there, so the call returns false.
        Map<String, Object> content = null;
        try {
            // readFileToString without a charset argument decodes the file with the platform
            // default encoding.
            content = JSONObject.parseObject(FileUtils.readFileToString(jsonFile),
                    new TypeReference<Map<String,Object>>(){});
        } catch (IOException e) {
            e.printStackTrace();
        }

        // mainJavaSourceFolder returns null here; the assets step run below reads only
        // mainAssetsFolder.
        final IFastConvertProvider provider = new IFastConvertProvider() {
            @Override
            public String mainAssetsFolder() {
                return "/Users/developer/test/demo1/app/src/main/assets";
            }

            @Override
            public String mainJavaSourceFolder() {
                return null;
            }

            @Override
            public String mainProject() {
                return "/Users/developer/test/demo1/app";
            }

            @Override
            public String mainResourceFolder() {
                return "/Users/developer/test/demo1/app/src/main/res";
            }

            @Override
            public String rootProject() {
                return "/Users/developer/test/demo1";
            }
        };

        addFilesToMainModuleAssets(content, provider);
    }

    /**
     * Not among the converters that main runs, and neither argument is read.
     */
    private boolean generateDependencies(Map<String, Object> bean,
                                         IFastConvertProvider provider) {
        // 依赖生成尚未实现，始终视为成功
        return true;
    }
}
