// Stand-in for the span that marks text deleted only as a whole.
package spans

class AtomicSpan
