// Stand-in for a data store dependency.
package data

interface DataStore
