package com.melsania.host;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Robolectric, with the backend stand-in kept outside the sandbox so that one server serves every test. */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.melsania.stub.server")
                .doNotAcquireClass(Backend.class.getName())
                .build();
    }

    /**
     * Each test starts the app anew, as in a process of its own: ARouter, which starts once per process, would keep the
     * first test's Application, and other sandboxes' crash handlers would chain into this one's.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Thread.setDefaultUncaughtExceptionHandler(null);
        Class<?> arouter = sandbox.bootstrappedClass(ARouter.class);
        for (Class<?> type : new Class<?>[]{arouter, arouter.getClassLoader().loadClass("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = type.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
