// Stand-in for the pooled container object of a storage library.
package storage

class Container
