// Stand-in for a crypto library's algorithm source.
package crypto

interface AlgorithmSource
