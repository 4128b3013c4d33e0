// Stand-in for a pending result type (an immediate future implements it).
package concurrent

interface PendingResult
