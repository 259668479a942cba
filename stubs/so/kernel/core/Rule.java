// Stand-in for the document framework's rule.
package so.kernel.core;

public abstract class Rule {

    public abstract void apply(KernelEvent e);
}
