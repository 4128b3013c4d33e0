// Stand-in for a library record type.
package model

class Record
