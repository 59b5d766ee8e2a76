package app.assistant2;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A collector the long-sentence model install emits through; WanxiangContinuation and
 * ModelInstallContinuation resume its emit.
 */
public interface ModelInstaller extends FlowCollector<Object> {
}
