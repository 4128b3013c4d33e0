// Stand-in for a listenable pending result.
package listenable

import com.google.common.util.concurrent.ListenableFuture

interface PendingResult<T> : ListenableFuture<T>
